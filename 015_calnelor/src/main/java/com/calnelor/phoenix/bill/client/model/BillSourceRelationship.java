/*
 * Records how a source sales bill item maps to a target bill item within one action batch. It
 * carries the source amounts and the inner and outer discount and prepayment amounts, each split
 * into with-tax, without-tax and tax. relType and relStatus are Integer codes whose values are not
 * defined in this class.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class BillSourceRelationship {
    private Long actionBatch;
    private BigDecimal deductions;
    private BigDecimal innerDiscountTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerPrepayAmountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private BigDecimal outterDiscountTax;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal outterDiscountWithoutTax;
    private BigDecimal outterPrepayAmountTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;
    private Integer relStatus;
    private Integer relType;
    private String salesbillNo;
    private BigDecimal sourceAmountWithTax;
    private BigDecimal sourceAmountWithoutTax;
    /**
     * On the source side this holds the bill id, item id, item number and a relation id; the
     * target side holds only the bill id and item id.
     */
    private Long sourceSalesbillId;
    private Long sourceSalesbillItemId;
    private String sourceSalesbillItemNo;
    private Long sourceSalesbillRelId;
    private BigDecimal sourceTaxAmount;
    private Long targetSalesbillId;
    private Long targetSalesbillItemId;
}
