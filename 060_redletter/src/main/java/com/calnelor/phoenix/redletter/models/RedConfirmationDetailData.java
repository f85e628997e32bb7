/*
 * One row of a red-letter confirmation, listed under RedConfirmationData.details.
 */
package com.calnelor.phoenix.redletter.models;

import java.math.BigDecimal;
import lombok.Data;

/**
 * 红字确认单明细
 */
@Data
public class RedConfirmationDetailData {

    private Integer rowNum;

    private String itemCode;

    private String itemName;

    private String specifications;

    private String goodsTaxNo;

    private String unit;

    /**
     * Quantity and prices are text, so any arithmetic must parse them first.
     */
    private String quantity;

    private String unitPrice;

    private String unitPriceWithTax;

    /**
     * The amounts and the rate are BigDecimal, so they need no parsing.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal taxRate;

    private BigDecimal deduction;
}
