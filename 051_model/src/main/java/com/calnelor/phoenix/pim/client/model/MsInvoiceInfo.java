/*
 * Carries an invoice number and code together with a free-text remark.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 发票号码、代码及校验结果
 */
@Data
public class MsInvoiceInfo {

    private String invoiceNo;

    private String invoiceCode;

    private String remark;
}
