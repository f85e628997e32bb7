/*
 * Holds the list of sensitive-word ids to delete in one request, with equality and hashing based
 * only on that list. NON_NULL leaves the list out of the output when it is null.
 */
package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;

import java.util.List;

@ApiModel(description = "请求对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeleteSensitiveRequest {
    private List<Long> sensitiveIds;

    public List<Long> getSensitiveIds() {
        return sensitiveIds;
    }

    public void setSensitiveIds(final List<Long> sensitiveIds) {
        this.sensitiveIds = sensitiveIds;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DeleteSensitiveRequest))
            return false;
        final DeleteSensitiveRequest other = (DeleteSensitiveRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$sensitiveIds = this.getSensitiveIds();
        final Object other$sensitiveIds = other.getSensitiveIds();
        if (this$sensitiveIds == null ? other$sensitiveIds != null : !this$sensitiveIds.equals(other$sensitiveIds))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DeleteSensitiveRequest;
    }

    /**
     * A null list hashes as 1*59+43 = 102. An empty list hashes as 1*59+1 = 60, so null and empty
     * are distinct for both hashing and equals.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sensitiveIds = this.getSensitiveIds();
        result = result * PRIME + ($sensitiveIds == null ? 43 : $sensitiveIds.hashCode());
        return result;
    }

    public String toString() {
        return "DeleteSensitiveRequest(sensitiveIds=" + this.getSensitiveIds() + ")";
    }
}
