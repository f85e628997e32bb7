/*
 * Sums up a check-authentication selection as integer invoice counts and string tax totals, with a
 * per-company breakdown in companyList. The counts are separate stored fields and are not derived
 * from that list.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 勾选认证发票信息
 */
@Data
public class SendAuthObj {

    /** 勾选发票数 */
    private Integer checkInvoiceNum;

    /** 可认证发票数 */
    private Integer authInvoiceNum;

    /** 不可认证发票数 */
    private Integer noauthInvoiceNum;

    /** 认证税额 */
    private String authTaxAmount;

    /** 认证有效税额 */
    private String authEffectiveTaxAmount;

    /** 冻结发票数 */
    private Integer freezeInvoiceNum;

    private List<SendAuthCompanyObj> companyList;
}
