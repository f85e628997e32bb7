/*
 * Plain bean describing an organization, with a getter and setter for each field and Swagger
 * descriptions for the API docs.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "组织机构对象")
public class OrgModel {
    @ApiModelProperty(value = "组织机构代码")
    private String orgCode;
    @ApiModelProperty(value = "组织机构名称")
    private String orgName;
    /**
     * All identifiers here are strings, not numbers, so compare them with equals rather than ==.
     */
    @ApiModelProperty(value = "组织机构ID")
    private String sysOrgId;
    /**
     * The type is held as a text code rather than an enum, 0 for group, 1 for company and 2 for
     * other, so comparisons must use strings such as "1".
     */
    @ApiModelProperty(value = "组织机构类型:0 集团 1 公司 2 其他组织")
    private String orgType;
    @ApiModelProperty(value = "公司ID")
    private String companyId;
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

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
