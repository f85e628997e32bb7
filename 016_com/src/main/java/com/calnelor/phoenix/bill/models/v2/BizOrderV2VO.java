/*
 * Mutable header as open API v2 returns it, holding buyer and seller titles, amounts,
 * original-invoice references and its item details; @Data gives accessors and equality over every
 * field, including the details list. Amounts are strings, while ids and times are Long.
 */
package com.calnelor.phoenix.bill.models.v2;

import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;
import lombok.Data;

import java.util.List;

/**
 * 业务单 as the open API v2 query answers it, with its details.
 */
@Data
public class BizOrderV2VO {
    private BusinessAttrsV2 businessAttrs;
    private Long bizOrderId;
    private String bizOrderNo;
    private String accountType;
    private String customerBizOrderCategory;
    private String source;
    private String pricingMethod;
    private String invoiceKind;
    private String buyerNo;
    private String buyerName;
    private String buyerTaxNo;
    private String buyerTel;
    private String buyerAddress;
    private String buyerBankAccount;
    private String buyerBankName;
    /**
     * Buyer and seller each have a group id and an id as Long, while their names, tax numbers and
     * bank data are strings.
     */
    private Long buyerGroupId;
    private Long buyerId;
    private String issuedStatus;
    private String outerDiscountWithTax;
    private String outerDiscountWithoutTax;
    private String outerPrepayAmountWithTax;
    private String outerPrepayAmountWithoutTax;
    private String reviewer;
    private String payee;
    private String issuer;
    private String originalInvoiceNo;
    private String originalInvoiceCode;
    private String originalInvoiceType;
    private String originalDateIssued;
    private String redLetterNumber;
    private ExtendedAttrs extendedAttrs;
    private String invoiceType;
    private String taxInvoiceSource;
    private String sellerNo;
    private String sellerName;
    private String sellerTaxNo;
    private String sellerTel;
    private String sellerAddress;
    private String sellerBankAccount;
    private String sellerBankName;
    private Long sellerGroupId;
    private Long sellerId;
    /**
     * Totals are strings and are not recomputed from the details, so a header can hold totals that
     * differ from the sum of its items.
     */
    private String amountWithTax;
    private String amountWithoutTax;
    private String taxAmount;
    private String alreadyMakeAmountWithTax;
    private String alreadyMakeAmountWithoutTax;
    private String alreadyMakeAmountTaxAmount;
    private String modifyMark;
    private String innerDiscountWithTax;
    private String innerDiscountWithoutTax;
    private String innerPrepayAmountWithTax;
    private String innerPrepayAmountWithoutTax;
    private String remark;
    private String status;
    private String createUser;
    private String updateUser;
    private String usingStatus;
    private String unIssuanceReason;
    /**
     * Items of this header; the list is kept as given, and equality compares it element by element
     * in order.
     */
    private List<BizOrderItemDetail> details;
    private Long createTime;
    private Long updateTime;
}
