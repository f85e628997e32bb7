/*
 * Forwards the authentication-statistics endpoints of AuthStatisticApi to the AuthStatisticService
 * method of the same name. The current caller's user info from UserInfoHolder is added to every
 * call. The controller holds only the injected service and passes bodies on unchanged.
 */
package com.calnelor.phoenix.auth.app.controller;

import com.calnelor.phoenix.auth.app.api.AuthStatisticApi;
import com.calnelor.phoenix.auth.app.config.annotation.ApiV1Auth;
import com.calnelor.phoenix.auth.app.model.AuthDrawBackRequest;
import com.calnelor.phoenix.auth.app.model.AuthDrawBackResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticDetailResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticInfoResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticRequest;
import com.calnelor.phoenix.auth.app.model.CompanyMainResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthListExportRequest;
import com.calnelor.phoenix.auth.app.service.statistic.AuthStatisticService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Auth
public class AuthStatisticController implements AuthStatisticApi {

    @Autowired
    private AuthStatisticService authStatisticService;

    @Override
    public CompanyMainResponse listCompanyInfosForStatistic() {
        // No body: the company list is requested with nothing but the caller's user info.
        return authStatisticService.listCompanyInfosForStatistic(UserInfoHolder.get());
    }

    @Override
    public AuthDrawBackResponse listDrawBack(@ApiParam(value = "request", required = true) @RequestBody AuthDrawBackRequest request) {
        // The drawback list has a request type of its own, not shared with the statistics calls
        // below.
        return authStatisticService.listDrawBack(request, UserInfoHolder.get());
    }

    @Override
    public AuthStatisticDetailResponse listStatisticData(@ApiParam(value = "request", required = true) @RequestBody AuthStatisticRequest request) {
        // listStatisticData and getStatisticDetail accept the same AuthStatisticRequest. They
        // return AuthStatisticDetailResponse and AuthStatisticInfoResponse respectively, so one
        // body fits both.
        return authStatisticService.listStatisticData(request, UserInfoHolder.get());
    }

    @Override
    public AuthStatisticInfoResponse getStatisticDetail(@ApiParam(value = "request", required = true) @RequestBody AuthStatisticRequest request) {
        return authStatisticService.getStatisticDetail(request, UserInfoHolder.get());
    }

    @Override
    public Response getAuthListExport(@ApiParam(value = "request", required = true) @RequestBody GetAuthListExportRequest request) {
        // The export uses its own GetAuthListExportRequest and answers with the generic Response
        // wrapper rather than a typed body.
        return authStatisticService.getAuthListExport(request, UserInfoHolder.get());
    }
}
