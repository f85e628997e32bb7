// Stand-in for the maker's coop-center client (not served): coordination and rule endpoint, written from its callers.
package com.calnelor.ant.coop.center.client.api;

import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListRequest;
import com.calnelor.ant.coop.center.client.model.MsGetCoordinationAndRuleListResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface BsCoordinationApi {

    @PostMapping("/coordination/getCoordinationAndRuleList")
    MsGetCoordinationAndRuleListResponse getCoordinationAndRuleList(@RequestBody MsGetCoordinationAndRuleListRequest request);
}
