/*
 * Terminal query response. BaseResponse carries the code and message, and result uses the seller
 * config service's own MsTerminalQueryResult type, so the terminal list keeps that service's
 * shape.
 */
package com.calnelor.phoenix.config.app.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.seller.config.client.model.MsTerminalQueryResult;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

/**
 * 终端信息返回, copied by property name from MsQueryTerminalResponse.
 */
public class QueryTerminalResponse extends BaseResponse {

    @JsonProperty("result")
    @ApiModelProperty(value = "终端列表")
    private MsTerminalQueryResult result;

    public MsTerminalQueryResult getResult() {
        return result;
    }

    public void setResult(MsTerminalQueryResult result) {
        this.result = result;
    }
}
