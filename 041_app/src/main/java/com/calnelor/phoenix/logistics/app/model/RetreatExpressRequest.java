package com.calnelor.phoenix.logistics.app.model;

import lombok.Data;

/**
 * 收件方退快递的请求.
 */
@Data
public class RetreatExpressRequest {

    /** 包裹id */
    private Long parcelId;

    /** 退回原因 */
    private String retreatReason;
}
