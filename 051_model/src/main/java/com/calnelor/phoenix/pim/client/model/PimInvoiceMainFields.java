/*
 * Flat holder for the main columns of an invoice: identity, amounts, parties and banks, status
 * flags, image and pdf URLs, report data, and twenty-five generic string slots ext1 to ext25.
 * Lombok @Data generates accessors, equals, hashCode and toString. Amounts and dates are strings
 * and are not parsed here.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 发票主表字段
 */
@Data
public class PimInvoiceMainFields {

    private Long id;

    private String invoiceNo;

    private String invoiceCode;

    private String paperDrewDate;

    private String amountWithTax;

    private String taxAmount;

    private String amountWithoutTax;

    private String taxRate;

    private String invoiceType;

    /**
     * status and the other flag fields below are primitive int, not Integer. An unset value
     * therefore reads as 0 and can never be null, so "absent" and "0" look the same to callers.
     */
    private int status;

    private String bussinessNo;

    private String purchaserName;

    private String purchaserTaxNo;

    private String purchaserNo;

    private String sellerName;

    private String sellerTaxNo;

    private String sellerNo;

    private int specialInvoiceFlag;

    private int saleListFlag;

    private int veriStatus;

    private int authStatus;

    private String authTaxPeriod;

    private int redStatus;

    private String redTime;

    private String redNotificationNo;

    /**
     * matchStatus is also a primitive int here, while matchTime beside it is a string that may be
     * null.
     */
    private int matchStatus;

    private String matchTime;

    private int chargeUpStatus;

    private String purchaserAddress;

    private String purchaserTel;

    private String purchaserAddrTel;

    private String purchaserBankName;

    private String purchaserBankAccount;

    private String purchaserBankNameAccount;

    private String sellerAddress;

    private String sellerTel;

    private String sellerAddrTel;

    private String sellerBankName;

    private String sellerBankAccount;

    private String sellerBankNameAccount;

    private String recogDeductionImageUrl;

    private String recogInvoiceImageUrl;

    private String pdfUrl;

    private String remark;

    private String reportNo;

    private int reportStatus;

    private String businessTag;

    /**
     * ext1 through ext25 are untyped string slots. Nothing in this class gives them a fixed
     * meaning.
     */
    private String ext1;

    private String ext2;

    private String ext3;

    private String ext4;

    private String ext5;

    private String ext6;

    private String ext7;

    private String ext8;

    private String ext9;

    private String ext10;

    private String ext11;

    private String ext12;

    private String ext13;

    private String ext14;

    private String ext15;

    private String ext16;

    private String ext17;

    private String ext18;

    private String ext19;

    private String ext20;

    private String ext21;

    private String ext22;

    private String ext23;

    private String ext24;

    private String ext25;
}
