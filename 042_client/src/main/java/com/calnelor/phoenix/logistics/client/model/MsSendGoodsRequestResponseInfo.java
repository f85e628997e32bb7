/*
 * One shipping result: the parcel id, its receiver company and how many goods it holds; nulls are
 * omitted.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 发货结果的一条
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsSendGoodsRequestResponseInfo {

    private Long parcelId;

    private String receiverCompanyName;

    private Integer goodsCount;
}
