/*
 * Full invoice header: id and status, linked business id and number, type, code and number, and
 * buyer and seller details with their group, company and org ids. Amounts and the match amount are
 * strings. Each processing step has an Integer status field, and the response times are held as
 * strings. Every status is a nullable Integer, so unboxing one without a null check throws
 * NullPointerException.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 发票主信息
 */
@Data
public class MsPimInvoiceRow {

    private Long id;

    private Integer status;

    private Long bussinessId;

    private String bussinessNo;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private String checkCode;

    private String machineCode;

    private String purchaserName;

    private String purchaserTaxNo;

    private String purchaserAddrTel;

    private String purchaserBankNameAccount;

    private Long purchaserGroupId;

    private Long purchaserCompanyId;

    private Long purchaserOrgId;

    private String cipherText;

    private String amountWithTax;

    private String amountWithoutTax;

    private String taxAmount;

    private String taxRate;

    /**
     * matchAmount is a string like the other amounts, so comparing it with amountWithTax needs
     * parsing. For example, new BigDecimal("113.00").compareTo(new BigDecimal("100.00")) gives 1.
     */
    private String matchAmount;

    private String sellerName;

    private String sellerTaxNo;

    /**
     * Seller details appear both combined, in sellerAddrTel and sellerBankNameAccount, and split
     * into tel, address, bank name and bank account. Nothing here keeps the two forms in step.
     */
    private String sellerAddrTel;

    private String sellerBankNameAccount;

    private String sellerTel;

    private String sellerBankAccount;

    private String sellerAddress;

    private String sellerBankName;

    private Long sellerGroupId;

    private Long sellerCompanyId;

    private Long sellerOrgId;

    private Integer sellerOrigin;

    private String remark;

    private Integer specialInvoiceFlag;

    private Integer issueFlag;

    private String issueTaxNo;

    private String invoicerName;

    private Integer sellerSyncStatus;

    private Integer recogStatus;

    private String recogResponseTime;

    private Integer veriStatus;

    private String veriResponseTime;

    private Integer matchStatus;

    private String matchTime;

    private Integer authStatus;

    private String authResponseTime;

    private Integer authSyncStatus;

    private Integer chargeUpStatus;

    private Integer saleConfirmStatus;

    private Integer paymentStatus;

    private Integer freezeStatus;

    private Integer loseStatus;

    private Integer complianceStatus;

    private Integer retreatStatus;

    private Integer turnOutStatus;
}
