/*
 * Holds the totals for one set of bill items: amounts and tax, plus inner and outer discounts,
 * each without tax, with tax and as tax. Lombok generates the accessors.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.bean;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AmountSumItemData {
    private BigDecimal amountWithoutTaxTotal;
    private BigDecimal amountWithTaxTotal;
    private BigDecimal taxAmountTotal;
    private BigDecimal innerDiscountWithoutTaxTotal;
    private BigDecimal innerDiscountWithTaxTotal;
    private BigDecimal innerDiscountTaxAmountTotal;
    private BigDecimal outerDiscountWithoutTaxTotal;
    private BigDecimal outerDiscountWithTaxTotal;
    private BigDecimal outerDiscountTaxAmountTotal;

}
