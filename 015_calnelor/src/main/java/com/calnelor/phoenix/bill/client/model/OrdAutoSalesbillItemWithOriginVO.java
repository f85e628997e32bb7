/*
 * Pairs one bill item's amounts with the list of original item views it is linked to.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class OrdAutoSalesbillItemWithOriginVO {
    private Long salesbillId;
    private Long salesbillItemId;
    /**
     * Amounts are BigDecimal, so sums stay exact; each discount and prepay amount comes as tax,
     * with-tax and without-tax parts, split into inner and outter.
     */
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal deductions;
    private BigDecimal innerDiscountTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerPrepayAmountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    /**
     * Holds the original item views behind this item; nothing initialises it, so it is null until
     * set.
     */
    private List<OrdSalesbillItemVO> originalItemVoList;
    private BigDecimal outterDiscountTax;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal outterDiscountWithoutTax;
    private BigDecimal outterPrepayAmountTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;
    private BigDecimal taxAmount;
}
