package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 海关缴款书
 */
@Data
public class CustomsPaymentForm {

    /** 缴款书号码 */
    private String taxBillNo;

    /** 有效税额 */
    private String effectiveTaxAmount;
}
