/*
 * One shipped goods item, identified by its id, business number and type, and its invoice code,
 * number and type.
 */
package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 发货物品.
 */
@Data
public class GoodsItemInfo {

    private Long id;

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
}
