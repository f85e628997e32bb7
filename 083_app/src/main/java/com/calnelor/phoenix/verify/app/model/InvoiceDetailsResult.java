/*
 * The reply to a details query: a code, a message, and an InvoiceDetails.
 */
package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 查验明细查询的结果.
 */
@Data
public class InvoiceDetailsResult {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private InvoiceDetails result;
}
