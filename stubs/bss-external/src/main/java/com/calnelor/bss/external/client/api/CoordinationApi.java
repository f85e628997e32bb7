// Stand-in for the maker's bss-external client (not served): coordination endpoint of the BSS service, written from its callers.
package com.calnelor.bss.external.client.api;

import com.calnelor.bss.external.client.model.GetCoordinationInfoRequest;
import com.calnelor.bss.external.client.model.GetCoordinationInfoResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface CoordinationApi {

    @PostMapping("/coordination/info")
    GetCoordinationInfoResponse getCoordinationInfo(@RequestBody GetCoordinationInfoRequest request);
}
