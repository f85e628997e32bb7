/*
 * Declares plain Feign request templates for two lookups on the same global orgs endpoint, both
 * filtered by tax number with status fixed at 1.
 */
package com.calnelor.phoenix.pim.client;

import com.calnelor.phoenix.pim.client.ucenter.model.MsOrgInfoResponse;
import com.calnelor.phoenix.pim.data.po.OrgResponse;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface OrgQueryApi {

  /**
   * The taxNo argument fills the taxNum query parameter, and the row value is fixed in the
   * template.
   */
  @RequestLine("GET /api/global/v2/orgs?status=1&row=2000&taxNum={taxNo}")
  @Headers({"Content-Type: application/json", "Accept: application/json"})
  OrgResponse getOrgInfo(@Param("taxNo") String taxNo);

  /**
   * Unlike the call above, this one also narrows the lookup by tenant and maps the reply to a
   * different response type.
   */
  @RequestLine("GET /api/global/v2/orgs?status=1&taxNum={taxNum}&tenantId={tenantId}")
  @Headers({"Content-type: application/json", "Accept: application/json"})
  MsOrgInfoResponse orgInfo(@Param("taxNum") String taxNum, @Param("tenantId") Long tenantId);
}
