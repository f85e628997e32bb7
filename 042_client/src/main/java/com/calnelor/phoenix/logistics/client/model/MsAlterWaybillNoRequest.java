/*
 * Request that sets a new waybill number on the parcel given by parcelId; Jackson omits null
 * fields.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 修改运单号的请求
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsAlterWaybillNoRequest {

    private Long parcelId;

    private String waybillNo;

    private MsUserInfo userInfo;
}
