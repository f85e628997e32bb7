/*
 * One goods or service line of an invoice, carried in MsInvoiceDetails. Quantity, unit price and
 * tax rate are text, while the two amounts are BigDecimal.
 */
package com.calnelor.phoenix.verify.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 发票明细一行.
 */
@Data
public class MsInvoiceDetail {

    private String goodsName;

    private String specification;

    private String unit;

    /**
     * Text rather than a number, so it keeps whatever form the source gave it.
     */
    private String quantity;

    private String unitPrice;

    private BigDecimal amountWithoutTax;

    private String taxRate;

    private BigDecimal taxAmount;

    /** 车牌号（通行费） */
    private String licensePlateNum;

    /** 类型（通行费） */
    private String type;

    /** 通行日期起 */
    private String currentDateStart;

    /** 通行日期止 */
    private String currentDateEnd;

    /** 零税率标识 */
    private String zeroTax;
}
