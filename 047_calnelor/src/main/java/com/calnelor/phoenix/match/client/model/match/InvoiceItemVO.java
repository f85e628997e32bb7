/*
 * Holds one invoice line as plain fields, tied to its invoice by invoiceId and again by invoice
 * code and number, so a line can be read on its own; InvoiceErrorVO keeps lists of these.
 */
package com.calnelor.phoenix.match.client.model.match;

import lombok.Data;

/**
 * 发票明细
 */
@Data
public class InvoiceItemVO {

    private Long id;

    private Long invoiceId;

    private String invoiceCode;

    private String invoiceNo;

    private String cargoCode;

    private String cargoName;

    private String itemSpec;

    private String quantityUnit;

    /**
     * Quantity, rates, prices, amounts and discounts are all Strings, so a caller must parse them
     * before any arithmetic, and an empty or malformed value only fails at that point.
     */
    private String quantity;

    private String taxRate;

    private String unitPrice;

    private String amountWithoutTax;

    private String taxAmount;

    private String amountWithTax;

    private String discountWithoutTax;

    private String discountTax;

    private String discountWithTax;

    private String discountRate;

    private String taxItem;

    private String goodsNoVer;

    private String goodsTaxNo;

    private String goodsErpNo;

    private String plateNumber;

    private String vehicleType;

    private String tollStartDate;

    private String tollEndDate;

    private Integer complianceStatus;

    private String taxPreFlag;

    private String taxPreContent;

    private Integer taxRateType;

    private String taxDedunction;

    private String discountFlag;

    private String priceMethod;

    private String itemMatchStatus;
}
