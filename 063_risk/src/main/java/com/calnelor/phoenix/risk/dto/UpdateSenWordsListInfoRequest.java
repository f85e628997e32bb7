/*
 * Request body for updating one sensitive word, identified by its id and library id; Lombok
 * generates the accessors, and Jackson omits null fields when serializing.
 */
package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * @className UpdateSenWordsListInfoRequest  更新敏感词列表
 */
@ApiModel(description="请求对象")
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateSenWordsListInfoRequest {
    /**
     * 对象ID
     */
    @ApiModelProperty(value = "敏感词id")
    @JsonProperty("id")
    private Long id;
    /**
     * 库ID
     */
    @ApiModelProperty(value = "库id")
    @JsonProperty("musterId")
    private Long musterId;

    /**
     * Explicit null matches the default, so an unset keyword is left out of serialized JSON.
     */
    @JsonProperty("keyWord")
    private String keyWord = null;

    /**
     * 状态
     */
    @ApiModelProperty(value = "updateUs状态: 0,默认，1启用，2不启用，9删除erTime")
    @JsonProperty("status")
    private Integer status = null;

    @ApiModelProperty(value = "敏感词级别")
    @JsonProperty("level")
    private Integer level;
    private Integer sensitiveType;
}
