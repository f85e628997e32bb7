/*
 * Request body that lists the sensitive-word ids to delete together with a collection id; equality
 * and hashing are hand-written over both fields and replace the ones Lombok would generate.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Data;

@ApiModel(description = "操作请求入参")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsSensitiveDeleteRequest {
    /**
     * Starts as an empty list, so the getter returns non-null until the list is set to null;
     * NON_NULL does not omit an empty list, so it is written as [].
     */
    @JsonProperty("sensListIds")
    @ApiModelProperty("敏感词列表ids")
    private List<Long> sensListIds = new ArrayList<>();

    @JsonProperty("collectionId")
    @ApiModelProperty("黑名单id集合")
    private Long collectionId = null;

    /**
     * Two requests are equal when their id lists hold equal ids in the same order and their
     * collection ids match, with nulls counted as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MsSensitiveDeleteRequest that = (MsSensitiveDeleteRequest) o;
        return Objects.equals(sensListIds, that.sensListIds) &&
                Objects.equals(collectionId, that.collectionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sensListIds, collectionId);
    }
}
