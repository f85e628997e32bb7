/*
 * Envelope of InvoiceMain rows with a total count beside them; code and message setters return
 * this, and result uses the plain Lombok setter.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 认证发票分页的返回
 */
@Data
public class InvoiceMainResponse {

    private Integer code;

    private String message;

    /** 总数 */
    private Long total;

    private List<InvoiceMain> result;

    public InvoiceMainResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public InvoiceMainResponse message(String message) {
        this.message = message;
        return this;
    }
}
