// Stand-in for the maker's ucenter-external client (not served): org endpoints of the user-center service, written from its callers.
package com.calnelor.ucenter.external.client.api;

import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface OrgApi {

    @PostMapping("/org/info")
    GetOrgInfoResponse getOrgInfo(@RequestBody GetOrgInfoRequest request);

    @PostMapping("/org/list")
    GetOrgListResponse getOrgList(@RequestBody GetOrgListRequest request);
}
