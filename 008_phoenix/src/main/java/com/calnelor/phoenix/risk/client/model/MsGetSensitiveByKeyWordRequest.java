/*
 * Carries a keyword lookup: a list of organisation ids, a tenant id, the keyword and a numeric
 * type, which Jackson reads and writes through the getters and setters. Null fields are omitted on
 * serialization. sensitiveType is a primitive int, so it is always sent and is 0 when untouched.
 * equals, hashCode and toString are written out by hand over all four fields.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "请求对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsGetSensitiveByKeyWordRequest {

    /**
     * Starts as an empty list, which hashes to 1 and compares equal to any other empty list;
     * setting it to null drops it from the JSON.
     */
    private List<Long> sysOrgIds  = new ArrayList<Long>();
    private Long tenantId;
    private String keyword;

    @ApiModelProperty(value ="敏感词类型，默认为0")
    private int sensitiveType ;


    public List<Long> getSysOrgIds() {
        return sysOrgIds;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSensitiveType() {
        return sensitiveType;
    }

    public void setSysOrgIds(final List<Long> sysOrgIds) {
        this.sysOrgIds = sysOrgIds;
    }

    public void setTenantId(final Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public void setSensitiveType(final int sensitiveType) {
        this.sensitiveType = sensitiveType;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MsGetSensitiveByKeyWordRequest)) return false;
        final MsGetSensitiveByKeyWordRequest other = (MsGetSensitiveByKeyWordRequest) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // to demand its own type is never equal to a plain instance in either direction.
        if (!other.canEqual(this)) return false;
        final Object this$sysOrgIds = this.getSysOrgIds();
        final Object other$sysOrgIds = other.getSysOrgIds();
        if (this$sysOrgIds == null ? other$sysOrgIds != null : !this$sysOrgIds.equals(other$sysOrgIds)) return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$keyword = this.getKeyword();
        final Object other$keyword = other.getKeyword();
        if (this$keyword == null ? other$keyword != null : !this$keyword.equals(other$keyword)) return false;
        if (this.getSensitiveType() != other.getSensitiveType()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MsGetSensitiveByKeyWordRequest;
    }

    @Override
    public int hashCode() {
        // Folds each field into the result with multiplier 59 and uses 43 for a null field; with
        // the defaults (an empty list, tenantId and keyword null, type 0) the result goes 1, 60,
        // 3583, 211440, then 12474960.
        final int PRIME = 59;
        int result = 1;
        final Object $sysOrgIds = this.getSysOrgIds();
        result = result * PRIME + ($sysOrgIds == null ? 43 : $sysOrgIds.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $keyword = this.getKeyword();
        result = result * PRIME + ($keyword == null ? 43 : $keyword.hashCode());
        result = result * PRIME + this.getSensitiveType();
        return result;
    }

    @Override
    public String toString() {
        return "MsGetSensitiveByKeyWordRequest(sysOrgIds=" + this.getSysOrgIds() + ", tenantId=" + this.getTenantId() + ", keyword=" + this.getKeyword() + ", sensitiveType=" + this.getSensitiveType() + ")";
    }
}
