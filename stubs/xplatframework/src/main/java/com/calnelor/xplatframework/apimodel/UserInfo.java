// Stand-in for the maker's xplatframework library (not served): the current user passed between services, written from its callers.
package com.calnelor.xplatframework.apimodel;

import java.io.Serializable;

/**
 * The user a request runs for: tenant (group), user, organisation and contact details, and the
 * modules the user may use.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long groupId;

    private String groupCode;

    private String groupName;

    private Long userId;

    private String userName;

    private String mobile;

    private String email;

    /**
     * A number, as its callers read it (Long.valueOf(getOrgId())): 0 where the session names no organisation.
     */
    private long orgId;

    private String orgCode;

    private String modules;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getModules() {
        return modules;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    @Override
    public String toString() {
        return "UserInfo{groupId=" + groupId + ", groupCode=" + groupCode + ", userId=" + userId
                + ", userName=" + userName + ", orgId=" + orgId + "}";
    }
}
