/*
 * Splits the invoices of a business tag check into two MsInvoiceInfo lists, one for those that
 * passed and one for those that failed.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 业务标签校验结果
 */
@Data
public class MsUpdateBusinessTypeCheckResult {

    private List<MsInvoiceInfo> checkPassedInvoice;

    private List<MsInvoiceInfo> checkFailedInvoice;
}
