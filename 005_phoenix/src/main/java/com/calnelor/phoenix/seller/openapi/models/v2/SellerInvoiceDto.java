/*
 * Sales invoice as the open API v2 answers it, with amounts, dates and statuses as text and its
 * items in details.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 销项发票 as the open API v2 answers it.
 */
@Data
public class SellerInvoiceDto {
    private String allElectricInvoiceNo;
    /**
     * Amounts are strings, so callers parse them before any arithmetic.
     */
    private String amountWithTax;
    private String amountWithoutTax;
    private String bizOrderNo;
    private String buyerAddress;
    private String buyerAddressTel;
    private String buyerBankAccount;
    private String buyerBankInfo;
    private String buyerBankName;
    private String buyerEPayId;
    private String buyerName;
    private String buyerNo;
    private String buyerTaxNo;
    private String buyerTel;
    private String cancellationTime;
    private String cancellationUser;
    private String channel;
    private String checkCode;
    private String cipherText;
    private String cipherTextQRCode;
    private String createTime;
    private String createUser;
    private String dateIssued;
    /**
     * Items in InvoiceItemDto form, where only unitPrice is numeric.
     */
    private List<InvoiceItemDto> details;
    private String deviceUn;
    private String electronicSignature;
    /**
     * Extended attributes as string pairs, like detailExtendedAttrs on the items.
     */
    private Map<String,String> extendedAttrs;
    private String invoiceCode;
    private String invoiceColor;
    /**
     * Ids stay numeric Longs, unlike the text numbers and codes.
     */
    private Long invoiceId;
    private String invoiceKind;
    private String invoiceNo;
    private String invoiceSource;
    private String invoiceStyleType;
    private String invoiceType;
    private String issuer;
    private String machineCode;
    /**
     * ofdUrl, pdfUrl, qrCodeUrl, viewUrl and xmlUrl are separate links, each null when absent.
     */
    private String ofdUrl;
    private String originalDateIssued;
    private String originalInvoiceCode;
    private String originalInvoiceNo;
    private String originalInvoiceType;
    private String payee;
    private String pdfUrl;
    private Long preInvoiceId;
    private String printContentFlag;
    private String printStatus;
    private String qrCodeUrl;
    private String redLetterNumber;
    private String remark;
    private Integer reverseFlag;
    private String reverseTime;
    private String reverser;
    private String reviewer;
    /**
     * Primitive boolean, so it defaults to false, and an omitted field cannot be told from false;
     * Lombok names its getter isSaleListFileFlag.
     */
    private boolean saleListFileFlag;
    private String sellerAddress;
    private String sellerAddressTel;
    private String sellerBankAccount;
    private String sellerBankInfo;
    private String sellerBankName;
    private String sellerName;
    private String sellerNo;
    private String sellerTaxNo;
    private String sellerTel;
    private String source;
    /**
     * String-valued maps, while OrdSalesbillItem holds Object values, so copying needs text
     * conversion.
     */
    private List<Map<String,String>> specialAdditions;
    private String status;
    private String taxAmount;
    /**
     * Kept as text; ValueEnum.isValid(TaxInvoiceSource.class, value) accepts only "sk" or "qd".
     */
    private String taxInvoiceSource;
    private String taxRate;
    private String terminalType;
    private String terminalUn;
    private String updateTime;
    private String updateUser;
    private String viewUrl;
    private String xmlUrl;
}
