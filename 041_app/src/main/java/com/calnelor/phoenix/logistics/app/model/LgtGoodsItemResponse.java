/*
 * Goods item reply whose untyped result is passed through from the service.
 */
package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 包裹明细的返回.
 */
@Data
public class LgtGoodsItemResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private Object result;
}
