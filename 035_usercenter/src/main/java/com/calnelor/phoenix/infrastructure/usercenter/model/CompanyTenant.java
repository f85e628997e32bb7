/*
 * Holds a tenant's identity as a serializable Lombok bean, whose all-args constructor takes
 * tenantId, tenantName and tenantCode in that order.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@ApiModel("公司所属租户信息")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CompanyTenant implements Serializable {

    /**
     * Only this field is written as a JSON string.
     */
    @ApiModelProperty("租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long tenantId;

    @ApiModelProperty("租户名称")
    private String tenantName;

    @ApiModelProperty("租户代码")
    private String tenantCode;

}
