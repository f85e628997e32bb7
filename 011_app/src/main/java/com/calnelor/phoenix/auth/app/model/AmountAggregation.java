package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 发票金额汇总.
 */
@Data
public class AmountAggregation {

    /** 发票张数 */
    private Integer invoiceNum;

    /** 不含税金额 */
    private String amountWithoutTax;

    /** 税额 */
    private String taxAmount;

    /** 含税金额 */
    private String amountWithTax;

    /** 有效税额 */
    private String effectiveTaxAmount;
}
