/*
 * Audits a list of invoices with one shared audit status and business number.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 发票批量审核请求.
 */
@Data
public class BatchInvoiceAuditRequest {

    private List<BatchInvoiceMain> invoiceMains;
    private Integer auditStatus;
    private String businessNo;
}
