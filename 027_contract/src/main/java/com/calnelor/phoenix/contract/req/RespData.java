package com.calnelor.phoenix.contract.req;

import lombok.Data;

import java.io.Serializable;

/**
 * 接口返回数据体: code 1 为成功, 其余为失败码; message 为说明; data 为返回数据
 */
@Data
public class RespData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;

    private String message;

    private T data;
}
