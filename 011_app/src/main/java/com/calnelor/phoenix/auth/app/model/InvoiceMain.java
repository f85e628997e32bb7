/*
 * Flattens one invoice into a single Lombok bean: identity and parties, amounts, then for each
 * processing stage an Integer status with a String time and user name, followed by address and
 * bank details, image links, and per-stage user ids and remarks. Every amount, rate, date and time
 * is held as a String, so nothing here parses, sums or validates them. Statuses and flags are
 * Integers whose meanings are not defined in this class, and the generated equals and hashCode
 * cover every field.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 认证发票
 */
@Data
public class InvoiceMain {

    private Long invoiceId;

    private String invoiceType;

    private String invoiceNo;

    private String invoiceCode;

    /**
     * Overall status is a String, while every stage status further down is an Integer.
     */
    private String status;

    private String createTime;

    private String updateTime;

    private Long createUserId;

    private String createUserName;

    private Long updateUserId;

    private String updateUserName;

    private Long bussinessId;

    private String bussinessNo;

    /**
     * Each party starts with name, tax number, org id and external code; its address, telephone
     * and bank fields appear much later.
     */
    private String purchaserName;

    private String purchaserTaxNo;

    private Long purchaserOrgId;

    private String purchaserExternalCode;

    private String sellerName;

    private String sellerTaxNo;

    private Long sellerOrgId;

    private String sellerExternalCode;

    private Long sellerInvoiceId;

    private String sellerUserName;

    private Integer sellerViewImageFlag;

    private String invoiceColor;

    private Integer sellerSyncStatus;

    private String sellerSyncTime;

    private String sellerLabel;

    /**
     * Rate and amounts stay strings, so amountWithoutTax plus taxAmount is never checked against
     * amountWithTax here; any arithmetic or comparison needs parsing first.
     */
    private String taxRate;

    private String amountWithoutTax;

    private String taxAmount;

    private String amountWithTax;

    private String amountWithTaxCapital;

    private String paperDrewDate;

    private String machineCode;

    private String checkCode;

    private String cipherText;

    private Integer invoiceOrig;

    private Integer specialInvoiceFlag;

    private Integer titleOkFlag;

    private Integer saleListFlag;

    private Integer dataOkFlag;

    /**
     * From the recog fields on, each stage repeats the pattern of an Integer status, a String time
     * and a user name.
     */
    private Integer recogStatus;

    private Long recogInvoiceId;

    private String recogResponseTime;

    private String recogUserName;

    private Integer recogUploadNum;

    private String originFile;

    private Integer complianceStatus;

    private Long taxInvoiceId;

    private Integer authSyncStatus;

    private String authSyncTime;

    private Long veriInvoiceId;

    private Integer veriStatus;

    private String veriRequestTime;

    private String veriResponseTime;

    private String veriUserName;

    /**
     * The auth stage adds a satisfy status, style, business date and tax period to its request and
     * response times.
     */
    private Integer authStatus;

    private Integer authSatisfyStatus;

    private Integer authStyle;

    private String authBussiDate;

    private String authTaxPeriod;

    private String authRequestTime;

    private String authResponseTime;

    private String authRequestUserName;

    private Integer redStatus;

    private String redTime;

    private String redNotificationNo;

    private String redUserName;

    private Integer retreatStatus;

    private String retreatTime;

    private String retreatUserName;

    private Integer matchStatus;

    private String matchTime;

    private String matchUserName;

    /**
     * chargeUp adds its own number, amount, period and person name to the usual pattern.
     */
    private Integer chargeUpStatus;

    private String chargeUpNo;

    private String chargeUpAmount;

    private String chargeUpTime;

    private String chargeUpPeriod;

    private String chargeUpPerson;

    private String chargeUpUserName;

    private String reportNo;

    private Integer saleConfirmStatus;

    private String saleConfirmNo;

    private String saleConfirmTime;

    private String saleConfirmPeriod;

    private String saleConfirmUserName;

    private Integer paymentStatus;

    private String paymentNo;

    /**
     * paymentDate and paymentTime are kept as separate strings.
     */
    private String paymentDate;

    private String paymentTime;

    private String paymentUserName;

    private Integer freezeStatus;

    private String freezeTime;

    private String freezeUserName;

    private Integer loseStatus;

    private String loseTime;

    private String loseUserName;

    /**
     * black and hang carry only a status and a remark, with no time or user.
     */
    private Integer blackStatus;

    private String blackRemark;

    private Integer hangStatus;

    private String hangRemark;

    private Integer taxReformFlag;

    private String checkTime;

    private String effectiveTaxAmount;

    private Integer authUse;

    /**
     * turnOut has a period and amount; its type is the String field at the end of the class.
     */
    private Integer turnOutStatus;

    private String turnOutPeriod;

    private String turnOutAmount;

    private Integer auditStatus;

    private String auditName;

    private String auditTime;

    private Integer signForStatus;

    private String signForTime;

    private String businessTag;

    private String bizTag1;

    private String bizTag2;

    private String bizTag3;

    private String ext21;

    private String ext22;

    private String ext2;

    private Integer issueFlag;

    private String issueTaxNo;

    private String issueName;

    /**
     * Both parties hold address, telephone and bank data twice, split and combined, e.g.
     * purchaserAddress and purchaserTel beside purchaserAddrTel, and nothing keeps the two forms
     * in step.
     */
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

    private Long sellerUserId;

    private String cashierName;

    private String checkerName;

    private String invoicerName;

    /**
     * From here most stages add an operator id, and several add a remark, to the user names
     * recorded above.
     */
    private Long recogUserId;

    private String recogDeductionImageUrl;

    private String recogInvoiceImageUrl;

    private String pdfUrl;

    private Long veriUserId;

    private Long authRequestUserId;

    private String authRemark;

    private Long redUserId;

    private String redRemark;

    private Long retreatUserId;

    private String retreatRemark;

    private Long chargeUpUserId;

    private String chargeUpRemark;

    private Long saleConfirmUserId;

    private String saleConfirmRemark;

    private Long paymentUserId;

    private String paymentRemark;

    private Long freezeUserId;

    private String freezeRemark;

    private Long loseUserId;

    private String loseRemark;

    private String sectionName;

    private String remark;

    private Integer validate;

    private String turnOutType;
}
