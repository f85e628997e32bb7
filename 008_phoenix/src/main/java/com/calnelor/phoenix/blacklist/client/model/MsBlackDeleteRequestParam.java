/*
 * Request parameter object holding the blacklist ids an operation targets, with equality and
 * hashing defined by that list alone.
 */
package com.calnelor.phoenix.blacklist.client.model;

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
     * Starts as an empty ArrayList, so a new instance serializes as {"blackListIds":[]} despite
     * NON_NULL; only setBlackListIds(null) removes the field from the JSON.
     */
    @JsonProperty("blackListIds")
    private List<Long> blackListIds = new ArrayList<Long>();


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsBlackDeleteRequestParam that = (MsBlackDeleteRequestParam) o;
        // Compares contents in order: [4,9] equals another [4,9] but not [9,4].
        return Objects.equals(blackListIds, that.blackListIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(blackListIds);
    }

    /**
     * 黑名单id集合
     * @return blackListIds
     */
    @ApiModelProperty(value = "黑名单id集合")
    public List<Long> getBlackListIds() {
        return blackListIds;
    }

    public void setBlackListIds(List<Long> blackListIds) {
        // Stores the given list by reference rather than copying it, so the caller's later edits
        // change this request.
        this.blackListIds = blackListIds;
    }

}
