/*
 * Holds an application id and five Boolean switches that say which kinds of user-related
 * information should be fetched again.
 */
package com.calnelor.phoenix.risk.dto;

import java.io.Serializable;

public class MsGetUserExtraInfoReque implements Serializable {
    /**
     * 应用id
     */
    private Integer appId;
    /**
     * 是否需要重新获取企业信息
     */
    private Boolean companies;
    /**
     * 是否需要重新获取组织信息
     */
    private Boolean currentOrgs;
    /**
     * 是否需要重新获取下级组织信息
     */
    private Boolean orgs;
    /**
     * 是否需要重新获取上级企业信息
     */
    private Boolean parentCompanies;
    /**
     * 是否需要重新获取功能权限信息
     */
    private Boolean resources;

    /**
     * With no Jackson annotations and no equals, property names follow these getters and equality
     * is by identity. The Boolean getters may return null, and unboxing null into a boolean throws
     * NullPointerException.
     */
    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public Boolean getCompanies() {
        return companies;
    }

    public void setCompanies(Boolean companies) {
        this.companies = companies;
    }

    public Boolean getCurrentOrgs() {
        return currentOrgs;
    }

    public void setCurrentOrgs(Boolean currentOrgs) {
        this.currentOrgs = currentOrgs;
    }

    public Boolean getOrgs() {
        return orgs;
    }

    public void setOrgs(Boolean orgs) {
        this.orgs = orgs;
    }

    public Boolean getParentCompanies() {
        return parentCompanies;
    }

    public void setParentCompanies(Boolean parentCompanies) {
        this.parentCompanies = parentCompanies;
    }

    public Boolean getResources() {
        return resources;
    }

    public void setResources(Boolean resources) {
        this.resources = resources;
    }
}
