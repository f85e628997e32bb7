/*
 * Wraps the match service's page of bill lines with its code and message; the test reads item
 * names from result.list.
 */
package com.calnelor.phoenix.match.app.model;

import com.calnelor.phoenix.match.client.model.MsSalesbillItemResult;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * 业务单明细, as the match service gives it.
 */
@Data
@ApiModel(description = "业务单明细")
public class GetSalesbillItemListResponse {

    private Integer code;

    private String message;

    private MsSalesbillItemResult result;
}
