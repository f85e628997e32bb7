/*
 * Outcome for one invoice, by number and code: a nullable Boolean success flag and a remark.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

@Data
public class MsPimInvoiceOperateResult {

    private String invoiceNo;

    private String invoiceCode;

    private Boolean isSuccess;

    private String remark;
}
