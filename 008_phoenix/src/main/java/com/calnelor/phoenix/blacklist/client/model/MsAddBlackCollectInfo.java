/*
 * Carries a blacklist collection record, with its owning organisation, tenant and audit users, as
 * a JSON model; Lombok's @Data generates getters, setters, equals, hashCode and toString over all
 * fields, and @JsonInclude(NON_NULL) drops any field still null, so a partly filled instance
 * serializes to a sparse object.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel(description = "添加黑名单集合信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsAddBlackCollectInfo {

    @JsonProperty("id")
    @ApiModelProperty(value = "id")
    private Long id;

    @JsonProperty("name")
    @ApiModelProperty(value = "组名称")
    private String name;

    @JsonProperty("sysOrgCode")
    @ApiModelProperty(value = "权限code")
    private String sysOrgCode;

    /**
     * This numbering differs from blackType in MsAddBlackListInfo (1 group, 2 company), so a value
     * cannot be copied between the two fields unchanged.
     */
    @JsonProperty("type")
    @ApiModelProperty(value = "组所属 0.公司，1.集团, 2其他")
    private Integer type;

    @JsonProperty("tenantId")
    @ApiModelProperty(value = "租户id")
    private Long tenantId;

    @JsonProperty("sysOrgId")
    @ApiModelProperty(value = "权限ID")
    private Long sysOrgId;

    @JsonProperty("createUserId")
    @ApiModelProperty(value = "createUserId")
    private Long createUserId;

    @JsonProperty("createUserName")
    @ApiModelProperty(value = "创建者名称")
    private String createUserName;

    /**
     * updateUserId, curOrgCode, status and forceUse have no ApiModelProperty, so they appear in
     * the API docs without descriptions; they still serialize under their JsonProperty names.
     */
    @JsonProperty("updateUserId")
    private Long updateUserId;

    @JsonProperty("updateUserName")
    @ApiModelProperty(value = "updateUserName")
    private String updateUserName;

    @JsonProperty("curOrgCode")
    private String curOrgCode;

    @JsonProperty("status")
    private Integer status;

    @JsonProperty("forceUse")
    private Integer forceUse;
}
