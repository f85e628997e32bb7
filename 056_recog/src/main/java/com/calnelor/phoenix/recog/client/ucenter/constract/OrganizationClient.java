/*
 * Declares a plain Feign client that lists a tenant's organizations. The tenantId argument fills
 * the {tenantId} segment of GET /api/{tenantId}/v2/orgs through @Param. The MsOrgRequest is the
 * only argument without @Param, and the reply is read as MsOrgResponse.
 */
package com.calnelor.phoenix.recog.client.ucenter.constract;

import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgRequest;
import com.calnelor.phoenix.recog.client.ucenter.model.MsOrgResponse;
import com.calnelor.phoenix.recog.common.feign.ApiClient;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

import org.springframework.web.bind.annotation.RequestBody;

public interface OrganizationClient extends ApiClient.Api{

    /**
     * List organizations.
     *
     * @param tenantId   租户id
     * @param orgRequest request
     * @return the response
     */
    @RequestLine("GET /api/{tenantId}/v2/orgs")
    @Headers("Accept: application/json")
    MsOrgResponse listOrganization(@Param("tenantId") Long tenantId, @RequestBody MsOrgRequest orgRequest);

}
