// Stand-in for the seller invoice service's client (not served): open API v2 pre-invoice model UnIssuedPreinvoice, written from its callers.
package com.calnelor.seller.invoice.client.model.open.v2.pre;

import com.calnelor.seller.invoice.client.model.BillItem;
import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

@Data
public class UnIssuedPreinvoice {

    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private Long batchNo;
    private Long bizOrderId;
    private String bizOrderNo;
    private BusinessAttrs businessAttrs;
    private String buyerAddress;
    private String buyerBankAccount;
    private String buyerBankName;
    private Long buyerGroupId;
    private String buyerId;
    private String buyerName;
    private String buyerNo;
    private String buyerTaxNo;
    private String buyerTel;
    private List<PreInvoiceDetail> details;
    private BigDecimal discountRate;
    private ExtendedAttrs extendedAttrs;
    private String invoiceType;
    private String issuer;
    private String originDateIssued;
    private String originInvoiceCode;
    private String originInvoiceNo;
    private String originInvoiceType;
    private String payee;
    private Long preInvoiceId;
    private String redLetterNumber;
    private String remark;
    private String reviewer;
    private String salesbillType;
    private String sellerAddress;
    private String sellerBankAccount;
    private String sellerBankName;
    private Long sellerGroupId;
    private Long sellerId;
    private String sellerName;
    private String sellerNo;
    private String sellerTaxNo;
    private String sellerTel;
    private Integer status;
    private BigDecimal taxAmount;
    private String taxInvoiceSource;
    private String pricingMethod;
}
