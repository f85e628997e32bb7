package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 查询敏感词库
 * @className SensitiveCollectionQueryRequest
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@ApiModel(description="请求对象")
public class SensitiveCollectionQueryRequest {
    /**
     * 应用组织ID
     */
    @ApiModelProperty(value = "应用组织id")
    @JsonProperty("applySysOrgId")
    private Long applySysOrgId;


    /**
     * 敏感词集合名称
     */
    @ApiModelProperty(value = "敏感词集合名称")
    @JsonProperty("sensitiveCollectionName")
    private String sensitiveCollectionName;


}
