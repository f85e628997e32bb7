/*
 * Answer of getDetailsVerifyInvoice, chained like the other results, e.g. new
 * MsInvoiceDetailsResult().code(1).result(details).
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 查验明细查询结果.
 */
@Data
public class MsInvoiceDetailsResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    /**
     * Holds the header and the lines together.
     */
    private MsInvoiceDetails result;

    public MsInvoiceDetailsResult code(Integer code) {
        this.code = code;
        return this;
    }

    public MsInvoiceDetailsResult message(String message) {
        this.message = message;
        return this;
    }

    public MsInvoiceDetailsResult result(MsInvoiceDetails result) {
        this.result = result;
        return this;
    }
}
