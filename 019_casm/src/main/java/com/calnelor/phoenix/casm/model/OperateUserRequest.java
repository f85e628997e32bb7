/*
 * Lombok supplies accessors, equals, hashCode, toString, an empty constructor and one taking the
 * six fields in declaration order, so reordering fields changes that constructor.
 */
package com.calnelor.phoenix.casm.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("操作客商与用户请求")
@AllArgsConstructor
@NoArgsConstructor
@Data
public class OperateUserRequest {

    @ApiModelProperty("租户id")
    private Long tenantId;

    /**
     * May hold a user id or a role id; nothing here says which.
     */
    @ApiModelProperty("用户id或角色id")
    private Long parameter;

    @ApiModelProperty("产线id")
    private Long appId;

    /**
     * 用户类型
     */
    private Byte userType;

    @ApiModelProperty("客商编号")
    private String partnerNo;

    @ApiModelProperty("关系操作")
    private Integer relationOperator;
}
