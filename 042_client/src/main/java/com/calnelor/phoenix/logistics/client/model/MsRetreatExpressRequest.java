/*
 * Request to send back the express of the parcel given by parcelId, with a reason and the user;
 * nulls are omitted.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 退回快递的请求
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsRetreatExpressRequest {

    private Long parcelId;

    private String retreatReason;

    private MsUserInfo userInfo;
}
