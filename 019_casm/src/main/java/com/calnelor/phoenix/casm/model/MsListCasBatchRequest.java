/*
 * Batch lookup criteria for partner master data, each read and written by Jackson under its
 * field's own name.
 */
package com.calnelor.phoenix.casm.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import lombok.Data;

import java.util.List;

/**
 * 批量查询客商主信息请求
 */
@ApiModel(description = "批量查询客商主信息请求")
@Data
public class MsListCasBatchRequest {

    /**
     * Every field starts as null, so an absent criterion stays null rather than empty.
     */
    @JsonProperty("groupId")
    private Long groupId = null;

    @JsonProperty("identifierNos")
    private List<String> identifierNos = null;

    @JsonProperty("taxNos")
    private List<String> taxNos = null;

    @JsonProperty("casIds")
    private List<Long> casIds = null;
}
