/*
 * Generic envelope whose result is an untyped Object, so readers must cast or convert it. code and
 * message have fluent setters that return this; result has only the Lombok setter.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 发票池通用返回
 */
@Data
public class MsPimInvoiceResponse {

    private Integer code;

    private String message;

    private Object result;

    public MsPimInvoiceResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsPimInvoiceResponse message(String message) {
        this.message = message;
        return this;
    }
}
