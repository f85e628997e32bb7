/*
 * Request for a parcel's logistics result, by express code and waybill number.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 获取包裹物流结果的请求
 */
@Data
public class MsParcelLgtResultParams {

    private String expressCode;

    private String waybillNo;
}
