/*
 * Carries the invoice main fields taken from a recognition result: invoice identity, purchaser and
 * seller details, amounts, check and cipher data, recognition metadata and vehicle-related fields.
 * Lombok @Data generates all accessors, plus equals, hashCode and toString. Because there are no
 * final fields, it also gives a no-argument constructor. No field is validated or converted here.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 识别结果中的发票主信息
 */
@Data
public class MsPimInvoiceSyncRecognizeMain {

    private String invoiceType;

    private String invoiceNo;

    private String invoiceCode;

    private String bussinessNo;

    private String purchaserName;

    private String purchaserTaxNo;

    private String purchaserAddress;

    private String purchaserTel;

    private String purchaserAddrTel;

    private String purchaserBankNameAccount;

    private Long purchaserGroupId;

    private Long purchaserOrgId;

    private Integer specialInvoiceFlag;

    private String sellerName;

    private String sellerTaxNo;

    private String sellerAddress;

    private String sellerTel;

    private String sellerAddrTel;

    /**
     * The three amounts and the capitalised total are plain strings, so they reach consumers
     * exactly as supplied, with no numeric parsing or rounding.
     */
    private String amountWithoutTax;

    private String taxAmount;

    private String amountWithTax;

    private String amountWithTaxCapital;

    /**
     * The date is a string, not a date type, so its format is whatever the sender used.
     */
    private String paperDrewDate;

    private String machineCode;

    private String checkCode;

    private String cipherText;

    private String cashierName;

    private String checkerName;

    private String invoicerName;

    private Long recogInvoiceId;

    /**
     * recogResponseTime is a Long, unlike the string dates above.
     */
    private Long recogResponseTime;

    private Long recogUserId;

    private String recogUserName;

    private String recogInvoiceImageUrl;

    private String recogDeductionImageUrl;

    private String remark;

    private String bizTag1;

    private String bizTag2;

    private String bizTag3;

    private String vehicleType;

    private String vehicleBrand;

    private String productionArea;

    private String certNo;

    private String inspectionNo;

    private String engineNo;

    private String organizationCode;

    private String vin;

    private String tonnage;

    private String taxPaidProof;

    private String maxCapacity;

    private String taxAuthName;

    private String taxAuthCode;
}
