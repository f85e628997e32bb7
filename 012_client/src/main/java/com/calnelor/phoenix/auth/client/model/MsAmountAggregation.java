/*
 * Invoice count as an Integer, with untaxed, tax, tax-inclusive and effective tax amounts kept as
 * strings.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 发票金额汇总
 */
@Data
public class MsAmountAggregation {

    /**
     * 发票张数
     */
    private Integer invoiceNum;

    private String amountWithoutTax;

    private String taxAmount;

    private String amountWithTax;

    private String effectiveTaxAmount;
}
