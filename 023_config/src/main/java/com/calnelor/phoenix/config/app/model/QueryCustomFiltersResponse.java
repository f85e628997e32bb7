/*
 * Response body for a custom-filter query. Its result holds the filters as a list of groups, where
 * each group is itself a list of CustomFilter, and it is serialized under the JSON key result.
 */
package com.calnelor.phoenix.config.app.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.seller.config.client.model.CustomFilter;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class QueryCustomFiltersResponse extends BaseResponse {

    @JsonProperty("result")
    @ApiModelProperty(value = "查询结果")
    private List<List<CustomFilter>> result;

    public List<List<CustomFilter>> getResult() {
        return result;
    }

    public void setResult(List<List<CustomFilter>> result) {
        this.result = result;
    }
}
