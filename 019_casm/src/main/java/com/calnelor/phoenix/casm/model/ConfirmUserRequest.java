/*
 * Request body that links a partner within a tenant and product line to a user or role, with
 * Lombok-generated accessors and constructors.
 */
package com.calnelor.phoenix.casm.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes fields in declaration order, so reordering them changes its
 * signature. The parameter field holds either a user id or a role id.
 */
@ApiModel(value = "确认客商信息与用户或角色关系请求")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ConfirmUserRequest {

    /**
     * 租户id
     */
    @ApiModelProperty(value = "租户id")
    private Long tenantId;

    /**
     * 客商税号
     */
    @ApiModelProperty(value = "客商税号")
    private String taxNumber;

    /**
     * 客商编号
     */
    @ApiModelProperty(value = "客商编号")
    private String partnerNo;

    /**
     * 用户id或角色id
     */
    @ApiModelProperty(value = "用户id或角色id")
    private Long parameter;

    /**
     * 产线id
     */
    @ApiModelProperty(value = "产线id")
    private Long appId;

    /**
     * 查询类型
     */
    private Byte queryType;


    /**
     * 客商类型
     */
    @ApiModelProperty(value = "客商类型")
    private Integer partnerType;


}
