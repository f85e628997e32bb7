/*
 * Red notification in the open API v2 reply, with every field as text, amounts and dates included.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import java.util.List;

import lombok.Data;

/**
 * 红字信息表 as the open API v2 answers it, with its details.
 */
@Data
public class SyncRedLetterSuccessReply {
    private String accountType;
    private String amountWithTax;
    private String amountWithoutTax;
    private String applyDate;
    private String applyType;
    private String buyerName;
    private String buyerTaxNo;
    /**
     * Items in the nested RedLetterDetail form below.
     */
    private List<SyncRedLetterSuccessReply.RedLetterDetail> details;
    private String originalDateIssued;
    private String originalInvoiceCode;
    private String originalInvoiceNo;
    private String originalInvoiceType;
    /**
     * Both the id and the number are strings, so a numeric id arrives as text.
     */
    private String redLetterId;
    private String redLetterNumber;
    private String sellerName;
    private String sellerTaxNo;
    private String specialInvoiceFlag;
    private String status;
    private String statusMessage;
    private String taskId;
    private String taxAmount;
    private String updateTime;

    /**
     * One red notification item: amounts, goods tax code and version, and tax preference flags.
     */
    @Data
    public static class RedLetterDetail {
        private String amountWithTax;
        private String amountWithoutTax;
        private String taxAmount;
        private String deduction;
        private String goodsTaxNo;
        private String goodsTaxNoVersion;
        private String itemName;
        /**
         * Carries pricingMethod next to both unit prices, with and without tax.
         */
        private String pricingMethod;
        private String quantity;
        private String specifications;
        private String taxPre;
        private String taxPreCon;
        private String taxRate;
        private String unit;
        private String unitPrice;
        private String unitPriceWithTax;
        private String zeroTax;
    }
}
