/*
 * Carries a tenant's id, name and code for JSON responses and Swagger docs, with Lombok accessors
 * and an all-argument constructor in field order.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "租户信息")
@Data
@AllArgsConstructor
public class TenantData implements Serializable {

    /**
     * The id is written as a JSON string so large values stay exact in JavaScript clients.
     */
    @ApiModelProperty(value = "租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    @ApiModelProperty(value = "租户名称")
    private String tenantName;

    @ApiModelProperty(value = "租户代码")
    private String tenantCode;

    public TenantData() {
    }
}
