/*
 * Serves company and org search for the risk app, passing a CommonQueryCompanyRequest to
 * SearchFilterService and returning its Response of enum-bean lists untouched. No endpoint here
 * reads the user or tenant itself.
 */
package com.calnelor.phoenix.risk.core.controller;

import com.calnelor.phoenix.risk.ApiVersion.ApiV1RiskApp;
import com.calnelor.phoenix.risk.api.SearchFilterApi;
import com.calnelor.phoenix.risk.core.impl.SearchFilterService;
import com.calnelor.phoenix.risk.vo.CommonQueryCompanyRequest;
import com.calnelor.phoenix.risk.vo.MsEnumBean;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Search endpoints; they delegate to SearchFilterService, a concrete class rather than an
 * interface.
 */
@ApiV1RiskApp
public class SearchFilterController implements SearchFilterApi {

    @Autowired
    private SearchFilterService searchFilterService;

    @Override
    public Response<List<MsEnumBean>> searchCompany(CommonQueryCompanyRequest CommonQueryCompanyRequest) {
        return searchFilterService.searchCompany(CommonQueryCompanyRequest);
    }

    @Override
    public Response<List<MsEnumBean>> searchOrg(
            @ApiParam("搜索公司请求") @RequestBody CommonQueryCompanyRequest CommonQueryCompanyRequest) {

        return searchFilterService.searchOrg(CommonQueryCompanyRequest);
    }

    /**
     * This parameterless overload builds a new, empty CommonQueryCompanyRequest and sends it down
     * the same searchOrg service path as the keyword version, so both share one implementation.
     */
    @Override
    public Response<List<MsEnumBean>> searchOrg() {
        // No keyword: every org of the user.
        return searchFilterService.searchOrg(new CommonQueryCompanyRequest());
    }
}
