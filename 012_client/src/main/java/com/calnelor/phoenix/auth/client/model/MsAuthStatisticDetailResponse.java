/*
 * Envelope carrying a code, a message and a list of statistic detail rows.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 认证统计数据的返回
 */
@Data
public class MsAuthStatisticDetailResponse {

    private Integer code;

    private String message;

    private List<MsAuthStatisticDetail> result;
}
