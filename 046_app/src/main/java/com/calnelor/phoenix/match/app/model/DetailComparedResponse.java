/*
 * Holds the comparison's code, message and result; the test reads bill lines from the result's
 * salesbillDetails.
 */
package com.calnelor.phoenix.match.app.model;

import com.calnelor.phoenix.match.client.model.MsDetailComparedResult;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * 明细汇总对比结果, as the match service gives it.
 */
@Data
@ApiModel(description = "明细汇总对比结果")
public class DetailComparedResponse {

    private Integer code;

    private String message;

    private MsDetailComparedResult result;
}
