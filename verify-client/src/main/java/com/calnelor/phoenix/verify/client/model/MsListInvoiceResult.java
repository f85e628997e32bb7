/*
 * Answer of listVerifyInvoices, chained like the other results, e.g. new
 * MsListInvoiceResult().code(1).result(model).
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 查验列表查询结果.
 */
@Data
public class MsListInvoiceResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    /**
     * Holds one page of rows plus the overall total.
     */
    private MsListInvoiceModel result;

    public MsListInvoiceResult code(Integer code) {
        this.code = code;
        return this;
    }

    public MsListInvoiceResult message(String message) {
        this.message = message;
        return this;
    }

    public MsListInvoiceResult result(MsListInvoiceModel result) {
        this.result = result;
        return this;
    }
}
