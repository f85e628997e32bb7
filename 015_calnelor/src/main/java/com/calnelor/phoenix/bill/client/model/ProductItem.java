/*
 * One bill item's amounts for DiscountRequest: amounts with and without tax, tax amount and rate,
 * and inner and outter discount and prepay amounts, each with and without tax.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ProductItem {
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal outterDiscountWithoutTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;
    /**
     * Links these amounts to a bill item by its id.
     */
    private Long salesbillItemId;
    private BigDecimal taxRate;
    private BigDecimal taxAmount;
}
