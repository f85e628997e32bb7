/*
 * Carries an organization's id and name as a JSON object; Lombok generates accessors, equals and
 * hashCode, and null fields are left out when serialized.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * 请求对象
 */
@ApiModel(description = "请求对象")
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsOrgModel {
    @JsonProperty("sysOrgId")
    private Long sysOrgId;

    @JsonProperty("sysOrgName")
    private String sysOrgName;
}
