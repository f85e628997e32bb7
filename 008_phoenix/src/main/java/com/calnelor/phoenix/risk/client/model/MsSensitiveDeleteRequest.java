/*
 * Carries a collection id and a list of sensitive-word list ids for a delete operation; Lombok
 * supplies accessors and toString, while equality is written by hand, so Lombok does not generate
 * it.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Data;

/**
 * 敏感词
 * 入参
 */
@ApiModel(description = "操作请求入参")
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsSensitiveDeleteRequest {

    @JsonProperty("sensListIds")
    @ApiModelProperty(value = "敏感词列表ids")
    private List<Long> sensListIds = new ArrayList<>();

    @JsonProperty("collectionId")
    @ApiModelProperty(value = "黑名单id集合")
    private Long collectionId = null;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MsSensitiveDeleteRequest that = (MsSensitiveDeleteRequest) o;
            // List comparison follows element order, so ids [1, 2] and [2, 1] make two requests
            // unequal; a null collectionId matches only another null.
            return Objects.equals(this.sensListIds, that.sensListIds) && Objects.equals(this.collectionId, that.collectionId);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.sensListIds, this.collectionId});
    }

}
