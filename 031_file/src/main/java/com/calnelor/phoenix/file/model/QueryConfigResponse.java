/*
 * Response for a configuration query, adding a single result payload to the shared BaseResponse
 * fields.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

public class QueryConfigResponse extends BaseResponse {

    /**
     * Stays null until setResult is called.
     */
    @JsonProperty("result")
    @ApiModelProperty(value="查询结果")
    private QueryConfigResult result;

    public QueryConfigResult getResult() {
        return result;
    }

    public void setResult(QueryConfigResult result) {
        this.result = result;
    }
}
