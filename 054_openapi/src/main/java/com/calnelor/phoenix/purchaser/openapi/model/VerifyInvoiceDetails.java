/*
 * Pairs a verified invoice's main record with its detail lines.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 查验的发票主信息和明细.
 */
@Data
public class VerifyInvoiceDetails {

    private VerifyInvoiceMain invoiceMain;
    private List<VerifyInvoiceDetail> invoiceDetails;
}
