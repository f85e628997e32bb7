/*
 * Request body of batchUpload: the invoices to verify, plus context that holds for all of them.
 */
package com.calnelor.phoenix.verify.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票批量查验请求.
 */
@Data
public class MsBatchVerifyRequest {

    /**
     * One entry per invoice; the fields below apply to the whole batch.
     */
    private List<MsInvoiceVerifyMain> invoiceVerifyMains;

    /** 发票来源 */
    private Integer verifyOrig;

    /** 购方税号 */
    private String purchaserTaxNo;

    /** 集团id */
    private Long groupId;

    /** 操作人id */
    private Long operatorId;

    /** 操作人姓名 */
    private String operatorName;
}
