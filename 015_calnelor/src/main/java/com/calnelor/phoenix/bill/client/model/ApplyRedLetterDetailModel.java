/*
 * Lombok data holder for one detail line of a red-letter application. It carries the line's
 * amounts with and without tax, tax amount and rate, deduction, goods codes, item names, quantity,
 * unit and both unit prices.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ApplyRedLetterDetailModel {
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal deduction;
    private String goodsTaxNo;
    private Long id;
    private String itemCode;
    private String itemName;
    private String itemShortName;
    /**
     * Row number of this line on the invoice being referred back to. It is an Integer, so it may
     * be null when no row is given.
     */
    private Integer originalInvoiceRowNum;
    private BigDecimal quantity;
    private String specifications;
    private BigDecimal taxAmount;
    private String taxPreCon;
    private BigDecimal taxRate;
    private String unit;
    private BigDecimal unitPrice;
    private BigDecimal unitPriceWithTax;
}
