package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 修改运单号的请求.
 */
@Data
public class AlterWaybillNoRequest {

    /** 包裹id */
    private Long parcelId;

    /** 新运单号 */
    private String waybillNo;
}
