/*
 * The money fields use mixed types. unitPrice, taxRate, taxAmount and deduction are BigDecimal,
 * while quantity, amountWithoutTax and amountWithTax are strings, so totals across rows need
 * conversion first.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/**
 * One row of an invoice, copied by name from the seller invoice service's invoice items.
 */
@Data
public class BillInvoiceItem {

    private Long invoiceId;
    /**
     * rowNum places this row within the invoice identified by invoiceId.
     */
    private Integer rowNum;
    private String itemCode;
    private String itemName;
    private String itemSpec;
    private String quantityUnit;
    private String quantity;
    private BigDecimal unitPrice;
    private String amountWithoutTax;
    private BigDecimal taxRate;
    private BigDecimal taxAmount;
    private String amountWithTax;
    private BigDecimal deduction;
    private String goodsTaxNo;
    private String goodsNoVer;
    private String taxPre;
    private String taxPreCon;
    private String zeroTax;
    /**
     * ext1 to ext6 are free string slots whose meaning is not defined in this class.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private Date createTime;
    private Date updateTime;
}
