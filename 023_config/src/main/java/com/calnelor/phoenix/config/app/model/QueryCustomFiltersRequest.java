/*
 * Request body for reading saved custom filters. Jackson fills functionPoint and subPointList by
 * their JSON names, and the Swagger annotations describe both in the API docs.
 */
package com.calnelor.phoenix.config.app.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Same function point and sub points as SaveCustomFiltersRequest, without the groups.
 */
public class QueryCustomFiltersRequest {

    @JsonProperty("functionPoint")
    @ApiModelProperty(value = "功能点")
    private String functionPoint;

    /**
     * Stays null when the body has no subPointList key, since no default list is set.
     */
    @JsonProperty("subPointList")
    @ApiModelProperty(value = "子功能点")
    private List<String> subPointList;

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
}
