package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 取消快递的请求.
 */
@Data
public class CancelExpressRequest {

    /** 包裹id */
    private Long parcelId;
}
