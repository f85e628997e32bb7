// Stand-in for the maker's ucenter client (not served): org-structure endpoints of the user-center service, written from its callers.
package com.calnelor.ucenter.client.api;

import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface OrgstructApi {

    @PostMapping("/orgstruct/info")
    GetOrgInfoResponse getOrgInfo(@RequestBody GetOrgInfoRequest request);

    @PostMapping("/orgstruct/list")
    GetOrgListResponse getOrgList(@RequestBody GetOrgListRequest request);
}
