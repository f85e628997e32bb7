/*
 * A verification result: the invoice header and its goods lines.
 */
package com.calnelor.phoenix.verify.app.model;

import java.util.List;

import lombok.Data;

/**
 * 查验结果: 主信息和明细.
 */
@Data
public class InvoiceDetails {

    private InvoiceMain invoiceMain;

    private List<InvoiceDetail> invoiceDetails;
}
