package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * Ids of sensitive-word collections, or of their org bindings, to remove.
 */
@Data
public class BatchUnbindSenWordCollectionRequest {

    @JsonProperty("ids")
    @ApiModelProperty(value = "ids")
    private List<Long> ids;
}
