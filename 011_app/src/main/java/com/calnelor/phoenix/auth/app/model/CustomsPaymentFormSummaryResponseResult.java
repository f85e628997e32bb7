package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 海关缴款书汇总.
 */
@Data
public class CustomsPaymentFormSummaryResponseResult {

    /** 张数 */
    private Integer invoiceNum;

    /** 税额 */
    private String taxAmount;

    /** 有效税额 */
    private String effectiveTaxAmount;
}
