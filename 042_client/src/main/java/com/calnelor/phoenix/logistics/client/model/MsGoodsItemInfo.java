/*
 * One item of goods to ship, given by id, with its business number and type and its invoice code,
 * number and type; nulls are omitted.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 发货物品
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsGoodsItemInfo {

    private Long id;

    private String bussinessNo;

    private String bussinessType;

    private String invoiceCode;

    private String invoiceNo;

    private String invoiceType;
}
