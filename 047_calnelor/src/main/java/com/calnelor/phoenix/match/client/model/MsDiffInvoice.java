/*
 * An invoice whose item names differ from the bill. invoiceId has only the Lombok setter, while
 * code and number also get setters that return this.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 品名与业务单不一致的发票
 */
@Data
public class MsDiffInvoice {

    private Long invoiceId;

    private String invoiceCode;

    private String invoiceNo;

    public MsDiffInvoice invoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
        return this;
    }

    public MsDiffInvoice invoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
        return this;
    }

}
