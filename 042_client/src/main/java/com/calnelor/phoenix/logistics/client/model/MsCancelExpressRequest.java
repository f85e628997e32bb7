/*
 * Request to cancel the express of the parcel given by parcelId; null fields stay out of the JSON.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 取消快递的请求
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsCancelExpressRequest {

    private Long parcelId;

    private MsUserInfo userInfo;
}
