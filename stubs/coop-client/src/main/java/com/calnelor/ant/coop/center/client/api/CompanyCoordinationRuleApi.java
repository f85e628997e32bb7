// Stand-in for the maker's coop-center client (not served): company coordination list endpoint, written from its callers.
package com.calnelor.ant.coop.center.client.api;

import com.calnelor.ant.coop.center.client.model.MsGetCooListRequest;
import com.calnelor.ant.coop.center.client.model.MsGetCooListResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface CompanyCoordinationRuleApi {

    @PostMapping("/companyCoordinationRule/getCooList")
    MsGetCooListResponse getCooList(@RequestBody MsGetCooListRequest request);
}
