package com.calnelor.phoenix.verify.app.model;

import java.util.List;

import lombok.Data;

/**
 * 发票批量查验请求; the operator is the signed-in user.
 */
@Data
public class BatchVerifyRequest {

    /** 待查验发票 */
    private List<InvoiceVerifyMain> invoiceVerifyMains;

    /** 发票来源 */
    private Integer verifyOrig;

    /** 购方税号 */
    private String purchaserTaxNo;
}
