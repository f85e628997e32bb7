/*
 * Holds one row of a blacklist collection query result, which Jackson maps to and from JSON with
 * both timestamps written as "yyyy-MM-dd HH:mm:ss" in GMT+8. Plain getters and setters expose
 * every field. equals, hashCode and toString all cover the same eight fields, so two entities are
 * equal only when every field matches.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MsBlackCollectQueryEntity {


    @JsonProperty("id")
    @ApiModelProperty("黑名单id")
    private Long id;

    @JsonProperty("blackName")
    @ApiModelProperty("黑名单名称")
    private String blackName;

    /**
     * The setter and getter store and return this list reference as given, so the caller and the
     * entity share one list.
     */
    @JsonProperty("sysOrgs")
    @ApiModelProperty("组织名称")
    private List<MsOrgsRequest> sysOrgs;

    /**
     * A boxed Integer, so a missing status stays null instead of defaulting to 0.
     */
    @JsonProperty("status")
    @ApiModelProperty("状态")
    private Integer status;

    @JsonProperty("updateUserName")
    @ApiModelProperty("更新人名称")
    private String updateUserName;

    @JsonProperty("updateUserTime")
    @ApiModelProperty("更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date updateUserTime;

    @JsonProperty("createUserName")
    @ApiModelProperty("创建人名称")
    private String createUserName;

    @JsonProperty("createTime")
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBlackName() {
        return blackName;
    }

    public void setBlackName(String blackName) {
        this.blackName = blackName;
    }

    public List<MsOrgsRequest> getSysOrgs() {
        return sysOrgs;
    }

    public void setSysOrgs(List<MsOrgsRequest> sysOrgs) {
        this.sysOrgs = sysOrgs;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public Date getUpdateUserTime() {
        return updateUserTime;
    }

    public void setUpdateUserTime(Date updateUserTime) {
        this.updateUserTime = updateUserTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object o) {
        // Checks identity first, then the exact class, so a subclass instance never equals this
        // one and equals stays symmetric.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MsBlackCollectQueryEntity entity = (MsBlackCollectQueryEntity) o;
        // Objects.equals treats two nulls as equal, and sysOrgs is compared with List.equals,
        // element by element in order.
        return Objects.equals(id, entity.id) &&
                Objects.equals(blackName, entity.blackName) &&
                Objects.equals(sysOrgs, entity.sysOrgs) &&
                Objects.equals(status, entity.status) &&
                Objects.equals(updateUserName, entity.updateUserName) &&
                Objects.equals(updateUserTime, entity.updateUserTime) &&
                Objects.equals(createUserName, entity.createUserName) &&
                Objects.equals(createTime, entity.createTime);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal entities get equal hash codes. A null field
        // contributes 0 to the hash.
        return Objects.hash(id, blackName, sysOrgs, status, updateUserName, updateUserTime,
                createUserName, createTime);
    }

    @Override
    public String toString() {
        // Wraps the string fields in single quotes. The list and the dates use their own toString
        // output.
        return "MsBlackCollectQueryEntity{" +
                "id=" + id +
                ", blackName='" + blackName + '\'' +
                ", sysOrgs=" + sysOrgs +
                ", status=" + status +
                ", updateUserName='" + updateUserName + '\'' +
                ", updateUserTime=" + updateUserTime +
                ", createUserName='" + createUserName + '\'' +
                ", createUserTime=" + createTime +
                '}';
    }
}
