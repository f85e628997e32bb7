/*
 * Holds one pre-invoice as a Lombok @Data bean, so every field gets a getter and setter, and
 * equals, hashCode and toString cover all fields. Most ids are strings, but batchNo and bizOrderId
 * are Long. The two attribute objects and the detail lines use types from the seller invoice
 * client.
 */
package com.calnelor.phoenix.seller.openapi;

import com.calnelor.seller.invoice.client.model.open.v2.pre.BusinessAttrs;
import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;
import com.calnelor.seller.invoice.client.model.open.v2.pre.PreInvoiceDetail;

import java.util.List;

import lombok.Data;

/**
 * A pre-invoice as the open API answers it after a simple split: the seller invoice service's
 * unissued pre-invoice (ids, status and amounts as text), whose origin* fields are named original* here.
 */
@Data
public class OpenApiPreInvoice {

    private String preInvoiceId;
    /**
     * batchNo and bizOrderId are the only Long fields, so code that maps text ids into this class
     * has to parse these two.
     */
    private Long batchNo;
    private Long bizOrderId;
    private String bizOrderNo;
    private String salesbillType;
    private String invoiceType;
    private String taxInvoiceSource;
    private String status;
    private String sellerNo;
    private String sellerId;
    private String sellerGroupId;
    private String sellerName;
    private String sellerTaxNo;
    private String sellerTel;
    private String sellerAddress;
    private String sellerBankName;
    private String sellerBankAccount;
    private String buyerNo;
    private String buyerId;
    private String buyerGroupId;
    private String buyerName;
    private String buyerTaxNo;
    private String buyerTel;
    private String buyerAddress;
    private String buyerBankName;
    private String buyerBankAccount;
    /**
     * The three amounts and discountRate are kept as text, so this class applies no scale,
     * rounding or sum check, and the tax amount is not checked against the other two.
     */
    private String amountWithTax;
    private String amountWithoutTax;
    private String taxAmount;
    private String discountRate;
    private String pricingMethod;
    private String remark;
    private String issuer;
    private String payee;
    private String reviewer;
    private String redLetterNumber;
    private String originalInvoiceNo;
    private String originalInvoiceCode;
    private String originalInvoiceType;
    private String originalDateIssued;
    /**
     * businessAttrs and extendedAttrs use the invoice client's types, so their shape follows that
     * library and not this module.
     */
    private BusinessAttrs businessAttrs;
    private ExtendedAttrs extendedAttrs;
    /**
     * details is null until it is set, because Lombok adds no default list.
     */
    private List<PreInvoiceDetail> details;
}
