/*
 * Carries search filters for sensitive-word collections, namely owning organization ids, a
 * collection name, the applying organization id and a tenant id; Lombok supplies accessors and
 * equality, and any null filter is left out of the JSON.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 请求对象
 */
@ApiModel(description = "请求对象")
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsSensitiveCollectSearchrequest {
    @ApiModelProperty("拥有集合的组织ids")
    @JsonProperty("sysOrgIds")
    private List<Long> sysOrgIds;

    @ApiModelProperty("敏感词集合的名字")
    @JsonProperty("sensitiveCollectionName")
    private String sensitiveCollectionName;

    @ApiModelProperty("应用的组织id")
    @JsonProperty("applySysOrgId")
    private Long applySysOrgId;

    @ApiModelProperty("租户id")
    @JsonProperty("tenantId")
    private Long tenantId;
}
