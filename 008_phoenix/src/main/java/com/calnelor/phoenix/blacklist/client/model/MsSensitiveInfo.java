/*
 * One sensitive word together with the marking company's name and tax number, its status, its type
 * and a failure reason; Lombok supplies the accessors, equality and toString, and null fields are
 * left out of the JSON.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel("敏感词")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsSensitiveInfo {
    @ApiModelProperty("标记方公司名称")
    @JsonProperty("signerCompanyName")
    private String signerCompanyName;

    @ApiModelProperty("标记方公司税号")
    @JsonProperty("signerCompanyTaxNo")
    private String signerCompanyTaxNo;

    @ApiModelProperty("敏感词内容")
    @JsonProperty("sensitiveWordsContent")
    private String sensitiveWordsContent;

    /**
     * As its description states, 0 means enabled, which is the default, 1 means disabled and 9
     * means deleted.
     */
    @ApiModelProperty("敏感词状态(失信状态(0-默认启用,1-禁用,9-删除)")
    @JsonProperty("sensitiveStatus")
    private Integer sensitiveStatus;

    /**
     * As its description states, 0 is the default tenant, 1 a group blacklist and 2 a company
     * blacklist.
     */
    @ApiModelProperty("0-默认租户，1-集团黑名单，2-公司黑名单")
    @JsonProperty("sensitiveType")
    private Integer sensitiveType;

    @ApiModelProperty("验证失败原因")
    @JsonProperty("blackRemark")
    private String blackRemark;


}
