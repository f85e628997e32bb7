/*
 * Builds a result of a total count and a list of sensitive-info entries, either through fluent
 * methods that return this for chaining or through plain setters; null fields are dropped from
 * JSON, but the empty default list is still written.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果黑名单列表
 */
@ApiModel(description = "结果")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsSenWordsListResult {
    @JsonProperty("total")
    private Long total = null;

    @JsonProperty("list")
    private List<MsSensitiveInfoQuery> list = new ArrayList<>();

    @JsonIgnore
    public MsSenWordsListResult total(Long total) {
        this.total = total;
        return this;
    }

    /**
     * 总数
     *
     * @return total
     **/
    @ApiModelProperty("总数")
    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    @JsonIgnore
    public MsSenWordsListResult list(List<MsSensitiveInfoQuery> list) {
        // Stores the given list reference as is, so later changes made by the caller show up in
        // this result.
        this.list = list;
        return this;
    }

    public MsSenWordsListResult addListItem(MsSensitiveInfoQuery listItem) {
        // Throws NullPointerException if the list was replaced by null through list or setList.
        this.list.add(listItem);
        return this;
    }

    /**
     * 黑名单列表
     *
     * @return list
     **/
    @ApiModelProperty("黑名单列表")
    public List<MsSensitiveInfoQuery> getList() {
        return list;
    }

    public void setList(List<MsSensitiveInfoQuery> list) {
        this.list = list;
    }
}
