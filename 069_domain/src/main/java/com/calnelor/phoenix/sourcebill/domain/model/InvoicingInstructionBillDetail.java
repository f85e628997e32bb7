/*
 * Holds one detail line's amounts, tax, discounts, quantity and unit, with Lombok generating
 * accessors and an equality that also compares BaseModel fields.
 */
package com.calnelor.phoenix.sourcebill.domain.model;

import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 开票指令单明细表(InvoicingInstructionBillDetail)实体类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InvoicingInstructionBillDetail extends BaseModel {

    private String sourceBillItemNo;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    /**
     * Nothing here checks this against amountWithoutTax plus taxAmount, so callers keep them
     * consistent.
     */
    private BigDecimal amountWithTax;

    private BigDecimal innerDiscountWithoutTax;

    private BigDecimal innerDiscountWithTax;

    private BigDecimal outerDiscountWithoutTax;

    private BigDecimal outerDiscountWithTax;

    /**
     * Untyped fastjson2 JSON object, so its keys are not checked at compile time.
     */
    private JSONObject sourceBillItemAfterInfo;

    private BigDecimal quantity;

    private String unit;

}
