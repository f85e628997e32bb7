/*
 * Carries a list of organisation ids and one muster id, for applying a single collection to many
 * organisations at once. Jackson binds the list to the JSON key "applySysOrgId" and not to the
 * field name, and NON_NULL drops null fields from output. equals and hashCode compare both fields
 * by value and treat nulls as equal.
 */
package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@ApiModel(description = "请求对象")
public class BatchApplyCollectionToSysOrgsRequest {

    /**
     * Clients must send a JSON array under the singular key "applySysOrgId". The getter carries no
     * annotation but shares the field's property, so Jackson serializes the list under the same
     * key.
     */
    @ApiModelProperty("应用组织id")
    @JsonProperty("applySysOrgId")
    private List<Long> sysOrgIds;

    @ApiModelProperty("库的id")
    @JsonProperty("musterId")
    private Long musterId;

    /**
     * Get sysOrgIds
     * @return sysOrgIds
     **/
    public List<Long> getSysOrgIds() {
        return sysOrgIds;
    }

    /**
     * Get musterId
     * @return musterId
     **/
    public Long getMusterId() {
        return musterId;
    }


    @JsonProperty("applySysOrgId")
    public void setSysOrgIds(final List<Long> sysOrgIds) {
        this.sysOrgIds = sysOrgIds;
    }

    @JsonProperty("musterId")
    public void setMusterId(final Long musterId) {
        this.musterId = musterId;
    }

    /**
     * Order matters for the id list, because List.equals compares position by position: [1,2] and
     * [2,1] are unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BatchApplyCollectionToSysOrgsRequest))
            return false;
        final BatchApplyCollectionToSysOrgsRequest other = (BatchApplyCollectionToSysOrgsRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$sysOrgIds = this.getSysOrgIds();
        final Object other$sysOrgIds = other.getSysOrgIds();
        if (this$sysOrgIds == null ? other$sysOrgIds != null : !this$sysOrgIds.equals(other$sysOrgIds))
            return false;
        final Object this$musterId = this.getMusterId();
        final Object other$musterId = other.getMusterId();
        if (this$musterId == null ? other$musterId != null : !this$musterId.equals(other$musterId))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BatchApplyCollectionToSysOrgsRequest;
    }

    /**
     * Same 59/43 fold as the other requests in this package. With both fields null: 1*59+43 = 102,
     * then 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sysOrgIds = this.getSysOrgIds();
        result = result * PRIME + ($sysOrgIds == null ? 43 : $sysOrgIds.hashCode());
        final Object $musterId = this.getMusterId();
        result = result * PRIME + ($musterId == null ? 43 : $musterId.hashCode());
        return result;
    }

    public String toString() {
        return "BatchApplyCollectionToSysOrgsRequest(sysOrgIds=" + this.getSysOrgIds() + ", musterId=" + this.getMusterId() + ")";
    }
}
