package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 海关缴款书的提交(汇总、修改).
 */
@Data
public class CustomsPaymentFormSubmit {

    /** 缴款书号码 */
    private List<String> taxBillNo;

    /** 有效税额 */
    private String effectiveTaxAmount;
}
