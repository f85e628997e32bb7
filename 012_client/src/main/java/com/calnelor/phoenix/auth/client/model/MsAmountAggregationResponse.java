/*
 * Code and message envelope carrying one MsAmountAggregation, the reply of amountAggregation and
 * backAuthAmount.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 金额汇总的返回
 */
@Data
public class MsAmountAggregationResponse {

    private Integer code;

    private String message;

    private MsAmountAggregation result;
}
