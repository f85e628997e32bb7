/*
 * Carries the fields for adding a sensitive-word collection: name, muster id, tenant code, status
 * and the organisations it applies to. Jackson reads and writes each field under the JSON key
 * named in its @JsonProperty, and because of NON_NULL, null fields are left out when the object is
 * written. equals, hashCode and toString all go through the getters over the same five fields.
 * Equality is by value, so two requests with the same content count as equal even when they are
 * different instances.
 */
package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.phoenix.risk.client.model.MsOrgsRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 入参
 */
@ApiModel(description = "增加敏感词规则")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AddSensitiveCollectRequest {

    @ApiModelProperty(value = "集合名称")
    @JsonProperty("name")
    private String name = null;

    @ApiModelProperty(value = "集合id")
    @JsonProperty("musterId")
    private Long musterId = null;

    @NotNull
    @JsonProperty("tenantCode")
    private String tenantCode;

    @ApiModelProperty(value = "集合状态: 0,默认，1启用，2不启用，9删除名称")
    @JsonProperty("status")
    private Integer status;

    /**
     * Starts as an empty list, so a body without "msOrgsRequests" yields an empty list rather than
     * null. An explicit JSON null replaces it with null through the setter, and getters return the
     * live list, so callers that add to it change this request.
     */
    @ApiModelProperty(value = "组织ids")
    @JsonProperty("msOrgsRequests")
    private List<MsOrgsRequest> msOrgsRequests = new ArrayList<MsOrgsRequest>();

    /**
     * Get name
     * @return name
     **/
    public String getName() {
        return name;
    }

    /**
     * Get musterId
     * @return musterId
     **/
    public Long getMusterId() {
        return musterId;
    }

    /**
     * Get tenantCode
     * @return tenantCode
     **/
    public String getTenantCode() {
        return tenantCode;
    }

    /**
     * Get status
     * @return status
     **/
    public Integer getStatus() {
        return status;
    }

    /**
     * Get msOrgsRequests
     * @return msOrgsRequests
     **/
    public List<MsOrgsRequest> getMsOrgsRequests() {
        return msOrgsRequests;
    }

    @JsonProperty("name")
    public void setName(final String name) {
        this.name = name;
    }

    @JsonProperty("musterId")
    public void setMusterId(final Long musterId) {
        this.musterId = musterId;
    }

    @JsonProperty("tenantCode")
    public void setTenantCode(final String tenantCode) {
        this.tenantCode = tenantCode;
    }

    @JsonProperty("status")
    public void setStatus(final Integer status) {
        this.status = status;
    }

    @JsonProperty("msOrgsRequests")
    public void setMsOrgsRequests(final List<MsOrgsRequest> msOrgsRequests) {
        this.msOrgsRequests = msOrgsRequests;
    }

    /**
     * Compares the five fields in declaration order and stops at the first mismatch, treating two
     * nulls as equal. The list compares element by element through List.equals, so its result
     * depends on how MsOrgsRequest defines equals. The canEqual call keeps equality symmetric when
     * a subclass overrides canEqual.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AddSensitiveCollectRequest)) return false;
        final AddSensitiveCollectRequest other = (AddSensitiveCollectRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$musterId = this.getMusterId();
        final Object other$musterId = other.getMusterId();
        if (this$musterId == null ? other$musterId != null : !this$musterId.equals(other$musterId)) return false;
        final Object this$tenantCode = this.getTenantCode();
        final Object other$tenantCode = other.getTenantCode();
        if (this$tenantCode == null ? other$tenantCode != null : !this$tenantCode.equals(other$tenantCode))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$msOrgsRequests = this.getMsOrgsRequests();
        final Object other$msOrgsRequests = other.getMsOrgsRequests();
        if (this$msOrgsRequests == null ? other$msOrgsRequests != null : !this$msOrgsRequests.equals(other$msOrgsRequests))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields can override this to return false for plain instances, so a base
     * object never equals a subclass object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AddSensitiveCollectRequest;
    }

    /**
     * Folds each field as result = result * 59 + hash, using 43 for a null field and letting int
     * overflow wrap. With everything null except an empty list (hash 1): 1 → 102 → 6061 → 357642 →
     * 21100921 → 21100921*59+1 = 1244954340.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $musterId = this.getMusterId();
        result = result * PRIME + ($musterId == null ? 43 : $musterId.hashCode());
        final Object $tenantCode = this.getTenantCode();
        result = result * PRIME + ($tenantCode == null ? 43 : $tenantCode.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $msOrgsRequests = this.getMsOrgsRequests();
        result = result * PRIME + ($msOrgsRequests == null ? 43 : $msOrgsRequests.hashCode());
        return result;
    }

    /**
     * The organisation list is printed through its own toString, so the output grows with the
     * number of entries.
     */
    public String toString() {
        return "AddSensitiveCollectRequest(name=" + this.getName() + ", musterId=" + this.getMusterId() + ", tenantCode=" + this.getTenantCode() + ", status=" + this.getStatus() + ", msOrgsRequests=" + this.getMsOrgsRequests() + ")";
    }
}
