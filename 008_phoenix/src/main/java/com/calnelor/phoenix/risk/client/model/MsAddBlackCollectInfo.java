/*
 * Carries the data for creating a blacklist collection: its name, owning organization, status and
 * creator, plus optional organization name, tenant and updater fields. Jackson maps each field by
 * its JsonProperty name and, through NON_NULL, leaves null fields out of the JSON it writes.
 * Equality, hashing and the string form look only at the six fields from name to createUserName,
 * so the four optional fields never affect them.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.validation.constraints.NotNull;

/**
 * 添加黑名单集合信息
 */
@ApiModel(description = "添加黑名单集合信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsAddBlackCollectInfo {
    /**
     * The NotNull marks on name, ownOrgId, ownOrgCode, createUserId and createUserName are checked
     * only when a Bean Validation validator runs on this object; the plain setters and Jackson
     * accept null freely.
     */
    @NotNull
    @JsonProperty("name")
    private String name;
    @NotNull
    @JsonProperty("ownOrgId")
    private Long ownOrgId;
    @NotNull
    @JsonProperty("ownOrgCode")
    private String ownOrgCode;
    /**
     * Starts at 1 so a newly built object carries a status in its JSON even if the caller never
     * sets one; setting it to null drops the key from the output.
     */
    @JsonProperty("status")
    private Integer status = 1;
    @NotNull
    @JsonProperty("createUserId")
    private Long createUserId;
    @NotNull
    @JsonProperty("createUserName")
    private String createUserName;
    /**
     * No NotNull here: ownOrgName, tenantCode and the updater fields may stay null, and are then
     * absent from serialized JSON.
     */
    @JsonProperty("ownOrgName")
    private String ownOrgName;
    @JsonProperty("tenantCode")
    private String tenantCode;
    @JsonProperty("updateUserId")
    private Long updateUserId;
    @JsonProperty("updateUserName")
    private String updateUserName;

    /**
     * 黑名单名称
     * @return name
     **/
    @ApiModelProperty("黑名单名称")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 当前记录的组织id
     * @return ownOrgId
     **/
    @ApiModelProperty("当前记录的组织id")
    public Long getOwnOrgId() {
        return ownOrgId;
    }

    public void setOwnOrgId(Long ownOrgId) {
        this.ownOrgId = ownOrgId;
    }

    /**
     * 当前记录的组织code
     * @return ownOrgCode
     **/
    @ApiModelProperty("当前记录的组织code")
    public String getOwnOrgCode() {
        return ownOrgCode;
    }

    public void setOwnOrgCode(String ownOrgCode) {
        this.ownOrgCode = ownOrgCode;
    }

    /**
     * 状态
     * @return status
     **/
    @ApiModelProperty("状态")
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 创建人id
     * @return createUserId
     **/
    @ApiModelProperty("创建人id")
    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * 创建人姓名
     * @return createUserName
     **/
    @ApiModelProperty("创建人姓名")
    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * 当前记录的组织名称
     * @return ownOrgName
     **/
    @ApiModelProperty("当前记录的组织名称")
    public String getOwnOrgName() {
        return ownOrgName;
    }

    public void setOwnOrgName(String ownOrgName) {
        this.ownOrgName = ownOrgName;
    }

    /**
     * 租户代码
     * @return tenantCode
     **/
    @ApiModelProperty("租户代码")
    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * 修改人id
     * @return updateUserId
     **/
    @ApiModelProperty("修改人id")
    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    /**
     * 修改人名称
     * @return updateUserName
     **/
    @ApiModelProperty("修改人名称")
    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // MsAddBlackCollectInfo, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsAddBlackCollectInfo that = (MsAddBlackCollectInfo) o;
        // Objects.equals treats two nulls as equal, so two objects that both lack a name still
        // match on that field. Example: two objects that differ only in tenantCode compare equal.
        return Objects.equals(this.name, that.name) &&
                Objects.equals(this.ownOrgId, that.ownOrgId) &&
                Objects.equals(this.ownOrgCode, that.ownOrgCode) &&
                Objects.equals(this.status, that.status) &&
                Objects.equals(this.createUserId, that.createUserId) &&
                Objects.equals(this.createUserName, that.createUserName);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, which keeps equal objects at equal hash
        // codes as hash-based collections require.
        return Objects.hash(name, ownOrgId, ownOrgCode, status, createUserId, createUserName);
    }


    @Override
    public String toString() {
        // Builds the text through the getters, so a null field shows as "null"; ownOrgName,
        // tenantCode and the updater fields are left out.
        return "MsAddBlackCollectInfo(" +
                "name=" + getName() +
                ", ownOrgId=" + getOwnOrgId() +
                ", ownOrgCode=" + getOwnOrgCode() +
                ", status=" + getStatus() +
                ", createUserId=" + getCreateUserId() +
                ", createUserName=" + getCreateUserName() +
                ")";
    }
}
