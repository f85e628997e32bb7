/*
 * Common answer for the purchaser open API: code, message and any result object.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 采购方开放接口的统一返回.
 */
@Data
public class PurchaserOpenapiResponse {

    private Integer code;
    private String message;
    private Object result;

    /**
     * The chained setters let a handler answer in one expression, e.g. new
     * PurchaserOpenapiResponse().code(1).message("成功").result(data).
     */
    public PurchaserOpenapiResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public PurchaserOpenapiResponse message(String message) {
        this.message = message;
        return this;
    }

    public PurchaserOpenapiResponse result(Object result) {
        this.result = result;
        return this;
    }
}
