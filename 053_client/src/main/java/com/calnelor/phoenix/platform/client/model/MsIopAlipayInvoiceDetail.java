/*
 * Holds one invoice line as Lombok @Data fields; quantities, prices, tax rates and amounts are all
 * strings, so this class applies no numeric format or rounding.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 支付宝发票管家的发票明细行
 */
@Data
public class MsIopAlipayInvoiceDetail {

    private String itemName;

    private String itemNo;

    private String itemSpec;

    private String itemUnit;

    private String itemQuantity;

    private String itemUnitPrice;

    private String itemExTaxAmount;

    private String itemTaxRate;

    private String itemTaxAmount;

    private String itemSumAmount;

    private String rowType;
}
