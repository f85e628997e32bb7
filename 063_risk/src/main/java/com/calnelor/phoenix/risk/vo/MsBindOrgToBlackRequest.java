/*
 * Request body pairing an id with a list of MsOrgsRequest entries, serialized by Jackson under the
 * keys id and sysOrgs.
 */
package com.calnelor.phoenix.risk.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.risk.client.model.MsOrgsRequest;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

public class MsBindOrgToBlackRequest {
    @JsonProperty("id")
    @ApiModelProperty(value = "黑名单id")
    private Long id;

    /**
     * The list is stored as passed in, not copied. A null list is allowed and prints as null in
     * toString.
     */
    @JsonProperty("sysOrgs")
    @ApiModelProperty(value = "组织")
    private List<MsOrgsRequest> sysOrgs;

    public MsBindOrgToBlackRequest() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<MsOrgsRequest> getSysOrgs() {
        return sysOrgs;
    }

    public void setSysOrgs(List<MsOrgsRequest> sysOrgs) {
        this.sysOrgs = sysOrgs;
    }

    /**
     * Lists are compared element by element in order, so the result depends on MsOrgsRequest's own
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MsBindOrgToBlackRequest that = (MsBindOrgToBlackRequest) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(sysOrgs, that.sysOrgs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sysOrgs);
    }

    @Override
    public String toString() {
        return "MsBindOrgToBlackRequest{" +
                "id=" + id +
                ", sysOrgs=" + sysOrgs +
                '}';
    }
}
