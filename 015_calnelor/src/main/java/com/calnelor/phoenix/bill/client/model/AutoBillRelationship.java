/*
 * Links one item of an automatically produced sales bill to an item of its origin bill within a
 * batch. It carries the source amounts plus the inner and outer discount and prepayment amounts,
 * each split into with-tax, without-tax and tax. BillSourceRelationship holds the same amount set.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AutoBillRelationship {
    /**
     * autoSalesBillItemId is the produced item, while originSalesBillId and originSalesBillItemId
     * point at the source it came from.
     */
    private Long autoSalesBillItemId;
    private Long batchNo;
    private BigDecimal deductions;
    private BigDecimal innerDiscountTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerPrepayAmountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private Long originSalesBillId;
    private Long originSalesBillItemId;
    private BigDecimal outterDiscountTax;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal outterDiscountWithoutTax;
    private BigDecimal outterPrepayAmountTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;
    private String salesBillNo;
    private BigDecimal sourceAmountWithTax;
    private BigDecimal sourceAmountWithoutTax;
    private BigDecimal sourceTaxAmount;
}
