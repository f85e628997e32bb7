/*
 * Carries the list of ids sent in a delete request body, serialized by Jackson with null fields
 * omitted; equality and hashing both depend only on that list.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 操作请求入参
 */
@ApiModel(description = "操作请求入参")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsBlackDeleteRequestParam {
    /**
     * Starts as an empty list, so a fresh instance serializes as an empty array; passing null to
     * the setter drops the field from the JSON.
     */
    @JsonProperty("blackListIds")
    private List<Long> blackListIds = new ArrayList<Long>();


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsBlackDeleteRequestParam that = (MsBlackDeleteRequestParam) o;
        return Objects.equals(this.blackListIds, that.blackListIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(blackListIds);
    }

    @ApiModelProperty("黑名单id集合")
    public List<Long> getBlackListIds() {
        return blackListIds;
    }

    public void setBlackListIds(List<Long> blackListIds) {
        this.blackListIds = blackListIds;
    }

}
