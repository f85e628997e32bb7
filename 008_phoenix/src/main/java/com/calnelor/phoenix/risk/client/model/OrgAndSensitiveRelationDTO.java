/*
 * Holds an organization's id and name together with a relation id, collection id, status, name,
 * creation time, and the last updater's name and time. Lombok's Data adds equals, hashCode,
 * toString and a no-argument constructor covering all nine fields. The hand-written getters and
 * setters are kept, because Lombok skips generating methods that already exist. Jackson leaves
 * null fields out of JSON.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;

import lombok.Data;

import java.util.Date;

@ApiModel(description = "general Response object")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class OrgAndSensitiveRelationDTO {

    private Long releationid;

    private String sysOrgName;

    private Long sysOrgId;

    private Date createTime;

    private Date updateUserTime;

    private Integer status;

    private String name;

    private Long collectId;

    private String updateUserName;

    public Long getReleationid() {
        return releationid;
    }

    public String getSysOrgName() {
        return sysOrgName;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it changes this
     * object's creation time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored Date directly, so changes the caller makes to it also change this object.
     */
    public Date getUpdateUserTime() {
        return updateUserTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public Long getCollectId() {
        return collectId;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setReleationid(final Long releationid) {
        this.releationid = releationid;
    }

    public void setSysOrgName(final String sysOrgName) {
        this.sysOrgName = sysOrgName;
    }

    public void setSysOrgId(final Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    /**
     * Keeps the caller's Date reference, so later mutation of that Date shows through here; the
     * same holds for setUpdateUserTime.
     */
    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUserTime(final Date updateUserTime) {
        this.updateUserTime = updateUserTime;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setCollectId(final Long collectId) {
        this.collectId = collectId;
    }

    public void setUpdateUserName(final String updateUserName) {
        this.updateUserName = updateUserName;
    }
}
