/*
 * Organization record for the API: code, name, system organization id, organization type, company
 * id and group id. All of them are Strings, exposed through getters and setters with no checks.
 */
package com.calnelor.phoenix.bill.app.api.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 组织机构对象
 *
 */
@ApiModel(description = "组织机构对象")
public class OrgModel{

    /**
     * 组织机构代码
     */
    @ApiModelProperty(value = "组织机构代码")
    private String orgCode;

    /**
     * 组织机构名称
     */
    @ApiModelProperty(value = "组织机构名称")
    private String orgName;

    /**
     * 组织架构id
     */
    @ApiModelProperty(value = "组织机构ID")
    private String sysOrgId;

    /**
     * 组织机构类型:0 集团 1 公司 2 其他组织
     */
    @ApiModelProperty(value = "组织机构类型:0 集团 1 公司 2 其他组织")
    private String orgType;

    /**
     * 公司ID
     */
    @ApiModelProperty(value = "公司ID")
    private String companyId;

    /**
     * 集团id
     */
    @ApiModelProperty(value = "集团ID")
    private String groupId;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(String sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    /**
     * This returns the raw type code as a String. Per the field comment, 0 is a group, 1 a company
     * and 2 another organization, and no other value is rejected.
     */
    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    /**
     * The company id is a String here, while CommonQueryConfigTypeResponse holds companyId as a
     * Long. Moving a value between them needs a parse that can fail on non-numeric text.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * The group id is likewise an unchecked String and may be null when not set.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
