/*
 * A serializable request naming a user and module, plus Boolean switches for which organization,
 * company and tax-number data to return. Each switch is a Boolean object, so it is null when
 * omitted, which differs from false.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;

@Data
public class UserAuthByUserIdRequest implements Serializable {

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "模块")
    private String modules;

    @ApiModelProperty(value = "是否查询拥有权限的组织的组织id")
    private Boolean queryOrgIdsInCurrentOrgs;

    @ApiModelProperty(value = "是否查询拥有权限的组织里的公司的公司id")
    private Boolean queryCompanyIdsInCurrentOrgs;

    @ApiModelProperty(value = "是否查询拥有权限的父级公司的税号")
    private Boolean queryTaxNumsInParentCompanies;

    @ApiModelProperty(value = "简化存在全部组织权限时的返回")
    private Boolean simplifyAllOrgsReply;
}
