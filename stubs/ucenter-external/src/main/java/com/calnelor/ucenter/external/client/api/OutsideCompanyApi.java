// Stand-in for the maker's ucenter-external client (not served): outside-company (external supplier) endpoint of the user-center service, written from its callers.
package com.calnelor.ucenter.external.client.api;

import com.calnelor.ucenter.external.client.model.ResponseResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface OutsideCompanyApi {

    /**
     * Outside companies a user of a tenant may see; the result is a list of entries carrying
     * tenantId and taxNum.
     */
    @GetMapping("/outside-company/list")
    ResponseResult list(@RequestParam("tenantId") Long tenantId, @RequestParam("userId") Long userId);
}
