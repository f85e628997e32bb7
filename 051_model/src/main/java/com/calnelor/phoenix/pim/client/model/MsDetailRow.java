/*
 * Flat row that combines an item's own values with header fields of its invoice, such as type,
 * number, buyer, seller and auth and charge-up status. itemId identifies the item and invoiceId
 * its invoice, so several rows can share one invoiceId.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 发票明细行（含发票主信息）
 */
@Data
public class MsDetailRow {

    private Long itemId;

    private Long invoiceId;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private String purchaserName;

    private String purchaserTaxNo;

    private String sellerName;

    private String sellerTaxNo;

    private Integer authStatus;

    private Integer chargeUpStatus;

    private String chargeUpPeriod;

    private String cargoCode;

    private String cargoName;

    private String itemSpec;

    private String quantityUnit;

    /**
     * Quantity, price, rate and amounts are strings, so numeric work needs parsing, for example
     * new BigDecimal("1.50"), with blank or null values handled first.
     */
    private String quantity;

    private String unitPrice;

    private String taxRate;

    private String amountWithoutTax;

    private String taxAmount;

    private String amountWithTax;

    private String plateNumber;

    private String vehicleType;

    private String tollStartDate;

    private String tollEndDate;

    private String goodsTaxNo;

    private String itemMatchStatus;
}
