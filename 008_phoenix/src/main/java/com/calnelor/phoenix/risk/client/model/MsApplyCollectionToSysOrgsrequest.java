/*
 * Carries a request to apply a sensitive-word collection, identified by musterId, to a list of
 * organizations for a tenant, along with the acting user's information. Equality, hash and string
 * form use only sysOrgIds and userInfo, so two requests for different collections or tenants but
 * with the same organizations and user compare equal.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description="绑定敏感词")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsApplyCollectionToSysOrgsrequest {
    @JsonProperty("sysOrgIds")
    private List<Long> sysOrgIds = new ArrayList<>();
    @JsonProperty("userInfo")
    private MsUserInfo userInfo = null;
    @JsonProperty("musterId")
    private Long musterId;
    @JsonProperty("tenantId")
    private Long tenantId;

    public List<Long> getSysOrgIds() {
        return sysOrgIds;
    }

    public MsUserInfo getUserInfo() {
        return userInfo;
    }

    @JsonProperty("sysOrgIds")
    public void setSysOrgIds(final List<Long> sysOrgIds) {
        this.sysOrgIds = sysOrgIds;
    }

    @JsonProperty("userInfo")
    public void setUserInfo(final MsUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Long getMusterId() {
        return musterId;
    }

    public void setMusterId(final Long musterId) {
        this.musterId = musterId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(final Long tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MsApplyCollectionToSysOrgsrequest)) {
            return false;
        }
        final MsApplyCollectionToSysOrgsrequest other = (MsApplyCollectionToSysOrgsrequest) o;
        // Asks the other object whether it accepts this one too, so equality stays symmetric when
        // a subclass overrides canEqual to refuse base instances.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$sysOrgIds = this.getSysOrgIds();
        final Object other$sysOrgIds = other.getSysOrgIds();
        if (this$sysOrgIds == null ? other$sysOrgIds != null : !this$sysOrgIds.equals(other$sysOrgIds)) {
            return false;
        }
        final Object this$userInfo = this.getUserInfo();
        final Object other$userInfo = other.getUserInfo();
        if (this$userInfo == null ? other$userInfo != null : !this$userInfo.equals(other$userInfo)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MsApplyCollectionToSysOrgsrequest;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 plus its hash, with 43 standing in for null. Example:
        // with both fields null the result is (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $sysOrgIds = this.getSysOrgIds();
        result = result * PRIME + ($sysOrgIds == null ? 43 : $sysOrgIds.hashCode());
        final Object $userInfo = this.getUserInfo();
        result = result * PRIME + ($userInfo == null ? 43 : $userInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Shows only the two fields that equals compares; musterId and tenantId do not appear in
        // the text.
        return "MsApplyCollectionToSysOrgsrequest(sysOrgIds=" + this.getSysOrgIds() + ", userInfo=" + this.getUserInfo() + ")";
    }
}
