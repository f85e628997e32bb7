package com.calnelor.purconfig.client.model;

import lombok.Data;

/**
 * 统一返回: result holds the data asked for
 */
@Data
public class Response<T> {

    private Integer code;

    private String message;

    private T result;
}
