/*
 * Verification request like VerifyParamByCondition, but it carries an encoded file and no checker
 * number.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 发票查验请求.
 */
@Data
public class VerifyRequestPram {

    private String invoiceCode;
    private String invoiceNo;
    private String paperDrewDate;
    private String checkCode;
    private BigDecimal amountWithoutTax;
    private BigDecimal amountWithTax;
    private String sellerTaxNo;
    private String fileEncode;
    private String customerNo;
    private String veriUserName;
}
