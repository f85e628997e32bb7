/*
 * Reply for logistics statistics: code, message and an MsLgtStatisticsResponseInfo result.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 物流统计的返回
 */
@Data
public class MsLgtStatisticsResponse {

    private Integer code;

    private String message;

    private MsLgtStatisticsResponseInfo result;
}
