/*
 * Result of getDetailsVerifyInvoice: the invoice header and its lines.
 */
package com.calnelor.phoenix.verify.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票主信息与明细.
 */
@Data
public class MsInvoiceDetails {

    private MsInvoiceMain invoiceMain;

    private List<MsInvoiceDetail> invoiceDetails;
}
