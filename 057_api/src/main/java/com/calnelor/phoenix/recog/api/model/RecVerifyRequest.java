/*
 * Carries the fields of an invoice verification request as a mutable bean; Lombok's @Data
 * generates its getters, setters, equals, hashCode and toString, so equality compares every field.
 */
package com.calnelor.phoenix.recog.api.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class RecVerifyRequest {
    /**
     * Lombok still generates getInvoiceId and setInvoiceId despite the capital first letter.
     */
    private Long InvoiceId;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private Long sellerId;

    private String sellerTaxNo;

    private String sellerName;

    private String sellerAddrTel;

    private String sellerAddress;

    private String sellerTel;

    private String sellerBankNameAccount;

    private Long purchaserId;

    private String purchaserTaxNo;

    private String purchaserName;

    private String purchaserAddrTel;

    private String purchaserAddress;

    private String purchaserTel;

    private String purchaserBankNameAccount;

    /**
     * Held as text, unlike the BigDecimal amounts, so whatever format the caller supplies is kept
     * unparsed.
     */
    private String taxRate;

    private BigDecimal taxAmount;

    private BigDecimal amountWithoutTax;

    private BigDecimal amountWithTax;

    /**
     * Kept as a string; no date parsing or validation happens here.
     */
    private String paperDrewDate;

    private String machineCode;

    private String checkCode;

    private String invoiceSheet;

    /**
     * Boxed, so it stays null until set.
     */
    private Integer verifyStatus;

    private String verifyRemark;

    private String remark;

    private String cashiername;

    private String checkername;

    private String invoicername;

    private String xmlDownloadUrl;

    private String ofdDownloadUrl;

    private String pdfDownloadUrl;

    private String previewImageUrl;

}
