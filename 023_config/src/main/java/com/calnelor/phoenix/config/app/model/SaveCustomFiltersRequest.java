/*
 * Request body for saving custom filters, which Jackson binds from JSON using the JsonProperty
 * names. It carries one function point, the list of sub-points under it, and the filter groups to
 * store.
 */
package com.calnelor.phoenix.config.app.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.seller.config.client.model.CustomFilter;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class SaveCustomFiltersRequest {

    @JsonProperty("functionPoint")
    @ApiModelProperty(value = "功能点")
    private String functionPoint;

    @JsonProperty("subPointList")
    @ApiModelProperty(value = "子功能点")
    private List<String> subPointList;

    /**
     * Groups have the same nested shape as the result in QueryCustomFiltersResponse: a list of
     * groups, each holding CustomFilter entries.
     */
    @JsonProperty("groups")
    @ApiModelProperty(value = "自定义过滤器")
    private List<List<CustomFilter>> groups;

    public String getFunctionPoint() {
        return functionPoint;
    }

    public void setFunctionPoint(String functionPoint) {
        this.functionPoint = functionPoint;
    }

    public List<String> getSubPointList() {
        return subPointList;
    }

    public void setSubPointList(List<String> subPointList) {
        this.subPointList = subPointList;
    }

    public List<List<CustomFilter>> getGroups() {
        return groups;
    }

    public void setGroups(List<List<CustomFilter>> groups) {
        this.groups = groups;
    }
}
