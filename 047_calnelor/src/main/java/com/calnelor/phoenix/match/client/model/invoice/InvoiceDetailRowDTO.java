/*
 * One invoice item row, tied to its invoice by invoiceId. Quantity, prices, amounts and tax rate
 * are kept as strings, so parse them before doing arithmetic.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import lombok.Data;

/**
 * 发票明细行
 */
@Data
public class InvoiceDetailRowDTO {

    private Long id;

    private Long invoiceId;

    private String cargoCode;

    private String cargoName;

    private String itemSpec;

    private String quantityUnit;

    private String quantity;

    private String unitPrice;

    private String amountWithTax;

    private String taxRate;

    private String taxAmount;

    private String amountWithoutTax;
}
