/*
 * One goods line of a verification result.
 */
package com.calnelor.phoenix.verify.app.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 查验结果的一条明细.
 */
@Data
public class InvoiceDetail {

    private String goodsName;

    private String specification;

    private String unit;

    /**
     * Quantity and unit price are strings, while the line and tax amounts are BigDecimal.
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
