/*
 * One invoice's change in a cancel or edit, holding new and original amounts plus status and
 * originStatus, all as strings. Only invoiceId has a chaining setter.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 取消/修改配单的发票变更
 */
@Data
public class MsTransform {

    private Long invoiceId;

    private String amountWithTax;

    private String originAmountWithTax;

    private String originAmountWithoutTax;

    private String originTaxAmount;

    private String status;

    private String originStatus;

    public MsTransform invoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
        return this;
    }

}
