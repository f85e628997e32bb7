/*
 * Filters for parcels by waybill, express, status, companies and creation time range; null filters
 * are left out of the JSON.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 包裹的筛选条件
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsLogisticsParcelRequestParam {

    private String waybillNo;

    private String expressCode;

    private String logisticsStatus;

    private String senderCompanyName;

    private String receiverCompanyName;

    /**
     * An MsTuple2 pair whose first and second strings bound the creation time range.
     */
    private MsTuple2 createTimeScope;

    private MsUserInfo userInfo;
}
