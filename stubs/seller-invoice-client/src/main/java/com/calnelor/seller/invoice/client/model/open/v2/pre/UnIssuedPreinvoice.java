// Stand-in for the seller invoice service's client (not served): open API v2 pre-invoice model UnIssuedPreinvoice, written from its callers.
package com.calnelor.seller.invoice.client.model.open.v2.pre;

import com.calnelor.seller.invoice.client.model.BillItem;
import java.util.List;
import lombok.Data;

@Data
public class UnIssuedPreinvoice {

    private String amountWithTax;
    private String amountWithoutTax;
    private Long batchNo;
    private Long bizOrderId;
    private String bizOrderNo;
    private BusinessAttrs businessAttrs;
    private String buyerAddress;
    private String buyerBankAccount;
    private String buyerBankName;
    private String buyerGroupId;
    private String buyerId;
    private String buyerName;
    private String buyerNo;
    private String buyerTaxNo;
    private String buyerTel;
    private List<PreInvoiceDetail> details;
    private String discountRate;
    private ExtendedAttrs extendedAttrs;
    private String invoiceType;
    private String issuer;
    private String originDateIssued;
    private String originInvoiceCode;
    private String originInvoiceNo;
    private String originInvoiceType;
    private String payee;
    private String preInvoiceId;
    private String redLetterNumber;
    private String remark;
    private String reviewer;
    private String salesbillType;
    private String sellerAddress;
    private String sellerBankAccount;
    private String sellerBankName;
    private String sellerGroupId;
    private String sellerId;
    private String sellerName;
    private String sellerNo;
    private String sellerTaxNo;
    private String sellerTel;
    private String status;
    private String taxAmount;
    private String taxInvoiceSource;
    private String pricingMethod;
}
