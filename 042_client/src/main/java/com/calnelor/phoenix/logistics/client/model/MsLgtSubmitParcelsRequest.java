/*
 * Request that submits several parcels at once for the calling user; Jackson drops null fields,
 * such as an absent user.
 */
package com.calnelor.phoenix.logistics.client.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 提交包裹的请求
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsLgtSubmitParcelsRequest {

    private List<MsLgtSubmitParcels> submitParcelInfo;

    private MsUserInfo userInfo;
}
