/*
 * One invoice in a batch authentication request, identified by number and code, with its tax
 * period and its effective tax amount as a string. Lombok generates the usual setters, and each
 * field also has a fluent setter of the same name that returns this. That lets an entry be built
 * in one chained expression.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 批量认证的发票
 */
@Data
public class MsBatchAuthRequestInvoices {

    private String invoiceNo;

    private String invoiceCode;

    /**
     * 税款所属期
     */
    private String taxPeriod;

    /**
     * 有效税额
     */
    private String effectiveTaxAmount;

    private String ext1;

    private String ext2;

    /**
     * Lombok still generates setInvoiceNo, which returns void; this method returns the instance so
     * calls can be chained.
     */
    public MsBatchAuthRequestInvoices invoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
        return this;
    }

    public MsBatchAuthRequestInvoices invoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
        return this;
    }

    public MsBatchAuthRequestInvoices taxPeriod(String taxPeriod) {
        this.taxPeriod = taxPeriod;
        return this;
    }

    public MsBatchAuthRequestInvoices effectiveTaxAmount(String effectiveTaxAmount) {
        this.effectiveTaxAmount = effectiveTaxAmount;
        return this;
    }

    public MsBatchAuthRequestInvoices ext1(String ext1) {
        this.ext1 = ext1;
        return this;
    }

    public MsBatchAuthRequestInvoices ext2(String ext2) {
        this.ext2 = ext2;
        return this;
    }
}
