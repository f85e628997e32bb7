/*
 * One goods row awaiting shipment, with its batch, business, invoice, sender and receiver details.
 * Apart from id, every field is text, including the tax-inclusive amount and dates. A value such
 * as "113.00" is kept as written, with no numeric or date parsing.
 */
package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 待发货的一条.
 */
@Data
public class LgtWaitSendResponseInfo {

    /**
     * Row id; the only field that is not text.
     */
    private Long id;

    /** 批次号 */
    private String batchNo;

    /** 业务单号 */
    private String bussinessNo;

    /** 业务类型 */
    private String bussinessType;

    /** 发票代码 */
    private String invoiceCode;

    /** 发票号码 */
    private String invoiceNo;

    /** 发票类型 */
    private String invoiceType;

    /** 含税金额 */
    private String amountWithTax;

    /** 开票日期 */
    private String paperDrewDate;

    /** 寄件公司 */
    private String senderCompanyName;

    /** 收件公司 */
    private String receiverCompanyName;

    /** 收件人 */
    private String receiverName;

    /** 收件人电话 */
    private String receiverTel;

    /** 创建时间 */
    private String createTime;
}
