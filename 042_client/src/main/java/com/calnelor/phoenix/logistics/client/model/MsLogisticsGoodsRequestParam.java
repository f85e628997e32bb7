/*
 * Filters for the goods to ship: batch, business, invoice, sender and receiver fields, three
 * ranges and the calling user.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 发货物品的筛选条件
 */
@Data
public class MsLogisticsGoodsRequestParam {

    private String batchNo;

    private String bussinessNo;

    private String bussinessType;

    private String invoiceCode;

    private String invoiceNo;

    private String invoiceType;

    private String receiverCompanyName;

    private String receiverName;

    private String receiverTel;

    private String senderCompanyName;

    /**
     * Each scope is an MsTuple2 whose first and second strings bound a range, e.g. the creation
     * times to match.
     */
    private MsTuple2 createTimeScope;

    private MsTuple2 amountWithTaxScope;

    private MsTuple2 paperDrewDateScope;

    private MsUserInfo userInfo;
}
