/*
 * Summary of customs payment forms: a count, plus tax and effective tax totals held as strings.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 海关缴款书汇总
 */
@Data
public class MsCustomsPaymentFormSummaryResponseResult {

    /**
     * 张数
     */
    private Integer invoiceNum;

    private String taxAmount;

    private String effectiveTaxAmount;
}
