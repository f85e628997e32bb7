/*
 * Identifies an invoice by code and number within a group.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 判断发票是否已经查验.
 */
@Data
public class MsJudgeInvoiceIsCheckRequest {

    /**
     * The lowercase name makes the JSON key groupid.
     */
    private Long groupid;

    private String invoiceCode;

    private String invoiceNo;
}
