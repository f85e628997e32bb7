/*
 * The header of one verified invoice: its four elements, seller and purchaser details, amounts,
 * status fields, and vehicle and customs fields that are filled only for such invoices. Dates and
 * times are strings here, while ListInvoiceMain keeps its verifyTime as a Long.
 */
package com.calnelor.phoenix.verify.app.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 查验结果的发票主信息.
 */
@Data
public class InvoiceMain {

    private String taskId;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private String checkCode;

    private String machineCode;

    private String sellerName;

    private String sellerTaxNo;

    private String sellerAddrTel;

    private String sellerBankInfo;

    private String purchaserName;

    private String purchaserTaxNo;

    private String purchaserAddrTel;

    private String purchaserBankInfo;

    private String purchaserId;

    /**
     * The three amounts are BigDecimal, so 100.00 and 100 are unequal under equals; compareTo
     * treats them as the same value.
     */
    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal amountWithTax;

    private String taxRate;

    private String remark;

    private Integer status;

    private String cpyStatus;

    private String ctStatus;

    private String goodsListFlag;

    private String dqCode;

    private String dqName;

    private String checkTime;

    private String vehicleType;

    private String brandModel;

    private String origin;

    private String engineNo;

    private String certificationNo;

    private String commodityInspectionNo;

    private String vehicleNo;

    private String importCertificateNo;

    private String chargeTaxAuthorityCode;

    private String chargeTaxAuthorityName;

    private String taxPaidProof;
}
