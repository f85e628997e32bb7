/*
 * Serializable, Swagger-documented holder of a user's access scope: the user id, an
 * all-organizations flag, and lists of organization ids, company ids and parent-company tax
 * numbers, with Lombok generating accessors.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 用户权限信息
 *
 **/
@Data
@ApiModel(value = "用户权限信息")
public class UserAuthData implements Serializable {

    @ApiModelProperty(value = "用户id")
    private Long id;
    /**
     * A boxed Boolean, so it can be null when unset as well as true or false.
     */
    @ApiModelProperty(value= "有全部组织权限")
    private Boolean hasAllOrgsAuth;
    @ApiModelProperty(value= "组织权限下的组织id集合")
    private List<Long> orgIdsInCurrentOrgs;
    @ApiModelProperty(value= "组织权限下的公司id集合")
    private List<Long> companyIdsInCurrentOrgs;
    @ApiModelProperty(value= "父级公司权限下的公司税号集合")
    private List<String> taxNumsInParentCompanies;

}
