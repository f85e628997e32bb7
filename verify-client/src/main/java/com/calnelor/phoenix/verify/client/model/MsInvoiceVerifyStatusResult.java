/*
 * Answer of getVerifyStatus, holding code, message and a list of status entries; each fluent
 * setter returns this.
 */
package com.calnelor.phoenix.verify.client.model;

import java.util.List;

import lombok.Data;

/**
 * 查验状态查询结果.
 */
@Data
public class MsInvoiceVerifyStatusResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    /**
     * Each entry carries its own invoiceId, so an entry can be matched to its invoice by id.
     */
    private List<MsInvoiceVerifyStatus> result;

    public MsInvoiceVerifyStatusResult code(Integer code) {
        this.code = code;
        return this;
    }

    public MsInvoiceVerifyStatusResult message(String message) {
        this.message = message;
        return this;
    }

    /**
     * Stores the given list itself, so later changes to that list show in the result.
     */
    public MsInvoiceVerifyStatusResult result(List<MsInvoiceVerifyStatus> result) {
        this.result = result;
        return this;
    }
}
