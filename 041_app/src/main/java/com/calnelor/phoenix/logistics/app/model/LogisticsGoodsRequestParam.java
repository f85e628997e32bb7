package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 发货物品的筛选条件.
 */
@Data
public class LogisticsGoodsRequestParam {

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

    /** 收件公司 */
    private String receiverCompanyName;

    /** 收件人 */
    private String receiverName;

    /** 收件人电话 */
    private String receiverTel;

    /** 寄件公司 */
    private String senderCompanyName;

    /** 创建时间范围 */
    private Tuple2 createTimeScope;

    /** 含税金额范围 */
    private Tuple2 amountWithTaxScope;

    /** 开票日期范围 */
    private Tuple2 paperDrewDateScope;
}
