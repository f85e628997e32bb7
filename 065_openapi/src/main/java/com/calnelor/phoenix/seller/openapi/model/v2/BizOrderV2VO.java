/*
 * Carries one bill of the v2 batch query reply as a Lombok @Data bean, with its lines in details.
 * The bill, buyer and seller ids are Long and the amounts are strings. Unlike the detail lines,
 * the create and update times are strings here.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;

import java.util.List;

import lombok.Data;

/**
 * 业务单 as the open API v2 batch query answers it, with its details.
 */
@Data
public class BizOrderV2VO {
    private String accountType;
    private String alreadyMakeAmountTaxAmount;
    private String alreadyMakeAmountWithTax;
    private String alreadyMakeAmountWithoutTax;
    private String amountWithTax;
    private String amountWithoutTax;
    private Long bizOrderId;
    private String bizOrderNo;
    /**
     * businessAttrs uses this package's BusinessAttrsV2, while extendedAttrs uses the invoice
     * client's ExtendedAttrs.
     */
    private BusinessAttrsV2 businessAttrs;
    private String buyerAddress;
    private String buyerBankAccount;
    private String buyerBankName;
    /**
     * Buyer and seller ids are Long here, but OpenApiPreInvoice holds the same kinds of ids as
     * strings, so mapping between the two needs a conversion.
     */
    private Long buyerGroupId;
    private Long buyerId;
    private String buyerName;
    private String buyerNo;
    private String buyerTaxNo;
    private String buyerTel;
    /**
     * createTime and updateTime are strings, so this class applies no date format or parsing.
     */
    private String createTime;
    private String createUser;
    private String customerBizOrderCategory;
    /**
     * details stays null until it is set, because Lombok adds no default list.
     */
    private List<BizOrderItemDetail> details;
    /**
     * ext11 and ext6 are plain strings that are set and read as they are.
     */
    private String ext11;
    private String ext6;
    private ExtendedAttrs extendedAttrs;
    private String innerDiscountWithTax;
    private String innerDiscountWithoutTax;
    private String innerPrepayAmountWithTax;
    private String innerPrepayAmountWithoutTax;
    private String invoiceKind;
    private String invoiceType;
    private String issuedStatus;
    private String issuedSubStatus;
    private String issuer;
    private String modifyMark;
    private String originalDateIssued;
    private String originalInvoiceCode;
    private String originalInvoiceNo;
    private String originalInvoiceType;
    private String outerDiscountWithTax;
    private String outerDiscountWithoutTax;
    private String outerPrepayAmountWithTax;
    private String outerPrepayAmountWithoutTax;
    private String payee;
    private String pricingMethod;
    private String redLetterNumber;
    private String remark;
    private String reviewer;
    private String sellerAddress;
    private String sellerBankAccount;
    private String sellerBankName;
    private Long sellerGroupId;
    private Long sellerId;
    private String sellerName;
    private String sellerNo;
    private String sellerTaxNo;
    private String sellerTel;
    private String source;
    private String status;
    private String taxAmount;
    private String taxInvoiceSource;
    private String updateTime;
    private String updateUser;
}
