/*
 * result is typed as Object, so a reply of any JSON shape from the goods or logistics services
 * fits it.
 */
package com.calnelor.phoenix.contract.module;

import lombok.Data;

import java.io.Serializable;

/**
 * 外部服务(商品、物流)rest 返回体: result 为返回数据
 */
@Data
public class ContractManagerResp implements Serializable {
    private static final long serialVersionUID = 1L;

    private Object result;
}
