/*
 * Holds an organization id and name as a request body, with hand-written accessors, equality and
 * text form; both fields are marked not null, which is checked only when Bean Validation runs on
 * the object.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.validation.constraints.NotNull;

/**
 * 请求-组织实体
 */
public class MsOrgsRequest {
    @NotNull
    @JsonProperty("sysOrgId")
    private Long sysOrgId;
    @NotNull
    @JsonProperty("sysOrgName")
    private String sysOrgName;

    public MsOrgsRequest() {
    }

    @ApiModelProperty("组织id")
    public Long getSysOrgId() {
        return this.sysOrgId;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    @ApiModelProperty("组织名称")
    public String getSysOrgName() {
        return this.sysOrgName;
    }

    public void setSysOrgName(String sysOrgName) {
        this.sysOrgName = sysOrgName;
    }

    /**
     * Equality requires the exact same class, so a subclass instance never equals this one, and
     * both fields are compared with null-tolerant checks that hashCode mirrors.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MsOrgsRequest that = (MsOrgsRequest) o;
            return Objects.equals(this.sysOrgId, that.sysOrgId) && Objects.equals(this.sysOrgName, that.sysOrgName);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.sysOrgId, this.sysOrgName});
    }

    public String toString() {
        // A null name prints as 'null' inside the quotes.
        return "MsOrgsRequest{sysOrgId=" + this.sysOrgId + ", sysOrgName='" + this.sysOrgName + '\'' + '}';
    }
}
