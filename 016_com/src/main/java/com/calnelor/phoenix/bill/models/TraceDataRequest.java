package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * Which traced calls to run again: the distinction, the time range, and optionally the tenant, business number and bill type.
 */
@Data
public class TraceDataRequest {

    private String distinction;
    private String startTime;
    private String endTime;
    private Long tenantId;
    private String businessNo;
    private String salesbillType;
}
