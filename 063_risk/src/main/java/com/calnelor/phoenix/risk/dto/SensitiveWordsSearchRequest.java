package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * Words of one sensitive-word collection matching a keyword, one page at a time.
 */
@Data
public class SensitiveWordsSearchRequest {

    @JsonProperty("musterId")
    @ApiModelProperty(value = "库id")
    private Long musterId;

    @JsonProperty("keyword")
    @ApiModelProperty(value = "关键词")
    private String keyword;

    @JsonProperty("pageNo")
    @ApiModelProperty(value = "页码")
    private Integer pageNo;

    @JsonProperty("pageSize")
    @ApiModelProperty(value = "每页大小")
    private Integer pageSize;
}
