/*
 * Carries the filter for a keyword lookup, made of a list of sysOrgIds, a tenant id and a keyword,
 * through plain getters and setters. Jackson leaves out null fields when it writes the object.
 * equals, hashCode and toString each use these three fields in the same order.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;
import java.util.List;

@ApiModel(description = "请求对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsGetSensitiveByKeyWordRequest {

  /**
   * The list starts out empty rather than null, so a fresh request returns a usable list. Because
   * it is not null, NON_NULL still writes it to JSON as an empty array.
   */
  private List<Long> sysOrgIds = new ArrayList<>(); ;


  private Long tenantId;

  private String keyword;

  public List<Long> getSysOrgIds() {
    return sysOrgIds;
  }

  public Long getTenantId() {
    return tenantId;
  }

  public String getKeyword() {
    return keyword;
  }

  /**
   * The given list reference is stored as is, so changes the caller makes later show through here.
   * A null argument is accepted and replaces the default empty list.
   */
  public void setSysOrgIds(final List<Long> sysOrgIds) {
    this.sysOrgIds = sysOrgIds;
  }

  public void setTenantId(final Long tenantId) {
    this.tenantId = tenantId;
  }

  public void setKeyword(final String keyword) {
    this.keyword = keyword;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof MsGetSensitiveByKeyWordRequest)) return false;
    final MsGetSensitiveByKeyWordRequest other = (MsGetSensitiveByKeyWordRequest) o;
    // canEqual lets a subclass that overrides it refuse equality, which keeps equals symmetric
    // between base and subclass objects.
    if (!other.canEqual(this)) return false;
    final Object this$sysOrgIds = this.getSysOrgIds();
    final Object other$sysOrgIds = other.getSysOrgIds();
    // Two nulls count as equal, and a null on one side only makes the objects unequal. Lists
    // compare element by element in order.
    if (this$sysOrgIds == null ? other$sysOrgIds != null : !this$sysOrgIds.equals(other$sysOrgIds)) return false;
    final Object this$tenantId = this.getTenantId();
    final Object other$tenantId = other.getTenantId();
    if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
    final Object this$keyword = this.getKeyword();
    final Object other$keyword = other.getKeyword();
    if (this$keyword == null ? other$keyword != null : !this$keyword.equals(other$keyword)) return false;
    return true;
  }

  protected boolean canEqual(final Object other) {
    return other instanceof MsGetSensitiveByKeyWordRequest;
  }

  @Override
  public int hashCode() {
    // Each field folds in as result*59 + its hash, using 43 for null. With all three fields null
    // the steps are 1*59+43=102, 102*59+43=6061 and 6061*59+43=357642. Overflow wraps silently.
    final int PRIME = 59;
    int result = 1;
    final Object $sysOrgIds = this.getSysOrgIds();
    result = result * PRIME + ($sysOrgIds == null ? 43 : $sysOrgIds.hashCode());
    final Object $tenantId = this.getTenantId();
    result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
    final Object $keyword = this.getKeyword();
    result = result * PRIME + ($keyword == null ? 43 : $keyword.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "MsGetSensitiveByKeyWordRequest(sysOrgIds=" + this.getSysOrgIds() + ", tenantId=" + this.getTenantId() + ", keyword=" + this.getKeyword() + ")";
  }
}
