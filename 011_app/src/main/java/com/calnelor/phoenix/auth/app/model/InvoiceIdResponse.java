/*
 * Envelope whose result is a list of Long invoice ids; code and message setters return this, so
 * both chain in one expression.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 发票id集合的返回
 */
@Data
public class InvoiceIdResponse {

    private Integer code;

    private String message;

    private List<Long> result;

    public InvoiceIdResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public InvoiceIdResponse message(String message) {
        this.message = message;
        return this;
    }
}
