/*
 * One verified invoice line: goods, specification, unit, quantity, price, amounts, tax rate, and
 * vehicle and period fields.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 查验的发票明细行.
 */
@Data
public class VerifyInvoiceDetail {

    private String goodsName;
    private String specification;
    private String unit;
    /**
     * Quantity and unit price stay strings as received, while amountWithoutTax and taxAmount are
     * BigDecimal for exact sums.
     */
    private String quantity;
    private String unitPrice;
    private BigDecimal amountWithoutTax;
    private String taxRate;
    private BigDecimal taxAmount;
    private String licensePlateNum;
    private String type;
    private String currentDateStart;
    private String currentDateEnd;
    private String zeroTax;
}
