/*
 * Statistics for one tenant. They hold an overall group of tax amount, tax-inclusive amount and
 * invoice count, three more such groups under the s, j and ct prefixes, and a total group, with
 * companies split across two AuthStatisticDetail lists.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 勾选认证发票统计
 */
@Data
public class SendAuthStatisticResponseObj {

    private String tenantName;

    private String taxAmount;

    private Integer invoiceNum;

    private String amountWithTax;

    /**
     * Lombok capitalises only the first letter, so the accessors are getSTaxAmount and
     * setSTaxAmount; the j and ct fields follow the same rule.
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

    private String totalAmountWithTax;

    private Integer totalInvoiceNum;

    private String totalTaxAmount;

    /** 可认证公司 */
    private List<AuthStatisticDetail> authCompanyInfo;

    /** 不可认证公司 */
    private List<AuthStatisticDetail> unauthCompanyInfo;
}
