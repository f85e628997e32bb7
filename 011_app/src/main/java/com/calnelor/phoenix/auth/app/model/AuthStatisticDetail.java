/*
 * One statistics row. AuthStatisticInfo uses it both for the tenant total and for each company. It
 * holds an overall tax amount, tax-inclusive amount and invoice count, then the same three figures
 * repeated under four prefixes, plus declaration, exception, ratio and item fields.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 认证统计明细
 */
@Data
public class AuthStatisticDetail {

    private String taxAmount;

    private Integer invoiceNum;

    private String amountWithTax;

    /**
     * The s, j, ct and se groups each repeat tax amount, tax-inclusive amount and invoice count.
     */
    private String sTaxAmount;

    private String sAmountWithTax;

    private Integer sInvoiceNum;

    private String jTaxAmount;

    private String jAmountWithTax;

    private Integer jInvoiceNum;

    private String ctTaxAmount;

    private String ctAmountWithTax;

    private Integer ctInvoiceNum;

    private String seTaxAmount;

    private String seAmountWithTax;

    private Integer seInvoiceNum;

    private String companyTaxNo;

    private String companyName;

    /** 申报标识 */
    private Integer declareFlag;

    /** 申报时间 */
    private String declareTime;

    /** 已申报公司数 */
    private Integer declaredCompanyNum;

    /** 未申报公司数 */
    private Integer undeclaredCompanyNum;

    /** 异常发票数 */
    private Integer exceptionInvoiceNum;

    /** 发票占比 */
    private String invoiceRate;

    /** 税额占比 */
    private String taxAmountRate;

    /** 统计项 */
    private String itemType;

    /** 认证次数 */
    private Integer authNum;
}
