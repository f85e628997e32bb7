/*
 * One invoice item line flattened together with its invoice header for comparison. Header fields,
 * such as type, code, number, parties, auth and charge-up state, sit beside item fields for cargo,
 * quantity, prices and tax, and beside toll fields. Each row carries both invoiceId and itemId.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 比对用的发票明细
 */
@Data
public class MsInvoiceDetails {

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

    private Long itemId;

    private String cargoCode;

    private String cargoName;

    private String itemSpec;

    private String quantityUnit;

    /**
     * Quantity, unit price, amounts and tax rate are strings, not numbers, so parse them before
     * doing arithmetic.
     */
    private String quantity;

    private String unitPrice;

    private String amountWithoutTax;

    private String taxRate;

    private String taxAmount;

    private String amountWithTax;

    private String goodsTaxNo;

    private String plateNumber;

    private String vehicleType;

    private String tollStartDate;

    private String tollEndDate;

    private String itemMatchStatus;
}
