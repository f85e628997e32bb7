/*
 * One row of listVerifyInvoices, carried in MsListInvoiceModel's invoiceMains.
 */
package com.calnelor.phoenix.verify.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 查验列表的一行.
 */
@Data
public class MsListInvoiceMain {

    private Long invoiceId;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private BigDecimal amountWithoutTax;

    private String checkCode;

    /**
     * The same status and remark pair as in MsInvoiceVerifyStatus.
     */
    private Integer verifyStatus;

    private String verifyRemark;

    private Integer verifyOrig;

    private String sellerName;

    private String purchaserName;

    /**
     * Amounts are BigDecimal, and dates other than verifyTime are text.
     */
    private BigDecimal amountWithTax;

    /** 查验时间 epoch ms */
    private Long verifyTime;

    private Integer status;
}
