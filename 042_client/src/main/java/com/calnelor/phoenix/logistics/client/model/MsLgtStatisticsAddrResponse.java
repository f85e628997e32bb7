/*
 * Reply for address statistics, whose result holds a count and the list of MsAddress entries.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 地址统计的返回
 */
@Data
public class MsLgtStatisticsAddrResponse {

    private Integer code;

    private String message;

    private MsLgtStatisticsAddrResponseResult result;
}
