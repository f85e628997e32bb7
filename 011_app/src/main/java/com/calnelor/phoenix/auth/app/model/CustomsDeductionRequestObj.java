package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 抵扣勾选的缴款书
 */
@Data
public class CustomsDeductionRequestObj {

    /** 缴款书号码 */
    private String taxBillNo;

    /** 有效税额 */
    private String effectiveTaxAmount;
}
