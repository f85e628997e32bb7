package com.calnelor.phoenix.risk.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * Entries of one blacklist collection, filtered by company name, one page at a time.
 */
@Data
public class MsBlackListQueryRequest {

    @JsonProperty("id")
    @ApiModelProperty(value = "黑名单集合id")
    private Long id;

    @JsonProperty("blackCompanyName")
    @ApiModelProperty(value = "公司名称")
    private String blackCompanyName;

    @JsonProperty("pageNo")
    @ApiModelProperty(value = "页码")
    private Integer pageNo;

    @JsonProperty("pageSize")
    @ApiModelProperty(value = "每页大小")
    private Integer pageSize;
}
