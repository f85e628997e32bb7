/*
 * One entry of getVerifyStatus's result, keyed by invoiceId.
 */
package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 一张发票的查验状态.
 */
@Data
public class MsInvoiceVerifyStatus {

    private Long invoiceId;

    private Integer verifyStatus;

    private String verifyRemark;
}
