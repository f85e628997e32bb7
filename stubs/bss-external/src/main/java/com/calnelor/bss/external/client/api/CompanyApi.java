// Stand-in for the maker's bss-external client (not served): company endpoints of the BSS service, written from its callers.
package com.calnelor.bss.external.client.api;

import com.calnelor.bss.external.client.model.GetCompanyInfoRequest;
import com.calnelor.bss.external.client.model.GetCompanyInfoResponse;
import com.calnelor.bss.external.client.model.GetFuncCompanyListRequest;
import com.calnelor.bss.external.client.model.GetFuncCompanyListResponse;
import com.calnelor.bss.external.client.model.SearchCompanyListRequest;
import com.calnelor.bss.external.client.model.SearchCompanyListResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface CompanyApi {

    @PostMapping("/company/info")
    GetCompanyInfoResponse getCompanyInfo(@RequestBody GetCompanyInfoRequest request);

    @GetMapping("/company/by-company-no")
    GetCompanyInfoResponse getCompanyByTenantIdAndCompanyNo(@RequestParam("tenantId") Long tenantId,
                                                            @RequestParam("companyNo") String companyNo);

    @PostMapping("/company/func-list")
    GetFuncCompanyListResponse getFuncCompanyList(@RequestBody GetFuncCompanyListRequest request);

    @PostMapping("/company/search")
    SearchCompanyListResponse searchCompanyList(@RequestBody SearchCompanyListRequest request);
}
