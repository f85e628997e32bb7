package com.calnelor.phoenix.auth.app.controller;

import com.calnelor.phoenix.auth.app.api.AuthIndexApi;
import com.calnelor.phoenix.auth.app.config.annotation.ApiV1Auth;
import com.calnelor.phoenix.auth.app.model.AmountAggregationResponse;
import com.calnelor.phoenix.auth.app.model.AuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.AuthTemplateResponse;
import com.calnelor.phoenix.auth.app.model.BackAuthInvoiceRequest;
import com.calnelor.phoenix.auth.app.model.BackInvoiceResponse;
import com.calnelor.phoenix.auth.app.model.CompanyMainResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsResponse;
import com.calnelor.phoenix.auth.app.model.ImportInvoiceAuthRequest;
import com.calnelor.phoenix.auth.app.model.InvoiceIdResponse;
import com.calnelor.phoenix.auth.app.model.InvoiceMainResponse;
import com.calnelor.phoenix.auth.app.model.PimInvoiceComplianceRequest;
import com.calnelor.phoenix.auth.app.model.PimInvoiceComplianceResponse;
import com.calnelor.phoenix.auth.app.model.SearchCompanyRequest;
import com.calnelor.phoenix.auth.app.model.UpdateHangInfoRequest;
import com.calnelor.phoenix.auth.app.service.index.AuthIndexService;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Auth
public class AuthIndexController implements AuthIndexApi {

    @Autowired
    private AuthIndexService authIndexService;

    @Override
    public InvoiceMainResponse listAuthInvoices(@ApiParam(value = "request", required = true) @RequestBody AuthInvoiceRequest request) {
        // User info is read at call time for the request being served; AuthInvoiceRequest is also
        // the input of batchSelectionAuthInvoices, getAuthTabs and amountAggregation.
        return authIndexService.listAuthInvoices(request, UserInfoHolder.get());
    }

    @Override
    public BackInvoiceResponse listBackAuthInvoices(@ApiParam(value = "request", required = true) @RequestBody BackAuthInvoiceRequest request) {
        // BackAuthInvoiceRequest is shared with backAuthAmount, which answers with an
        // AmountAggregationResponse.
        return authIndexService.listBackAuthInvoices(request, UserInfoHolder.get());
    }

    @Override
    public InvoiceIdResponse batchSelectionAuthInvoices(@ApiParam(value = "request", required = true) @RequestBody AuthInvoiceRequest request) {
        return authIndexService.batchSelectionAuthInvoices(request, UserInfoHolder.get());
    }

    @Deprecated
    @Override
    public CompanyMainResponse listCompanyInfos(@ApiParam(value = "request", required = true) @RequestBody SearchCompanyRequest request) {
        // The service receives only the name, never the whole request or null. A missing or empty
        // companyName becomes "", and any value CommonUtils.isEmpty reports as non-empty is
        // forwarded exactly as given.
        String companyName="";
        if(!CommonUtils.isEmpty(request.getCompanyName())){
            companyName =request.getCompanyName();
        }
        return authIndexService.listCompanyInfos(companyName, UserInfoHolder.get());
    }

    @Deprecated
    @Override
    public AuthTemplateResponse downloadInvoiceAuthTemplate() {
        // Gets no input from the request body or the caller's user info.
        return authIndexService.downloadInvoiceAuthTemplate();
    }

    @Deprecated
    @Override
    public Response importInvoiceAuthData(@ApiParam(value = "request", required = true) @RequestBody ImportInvoiceAuthRequest request) {
        return authIndexService.importInvoiceAuthData(request, UserInfoHolder.get());
    }

    @Deprecated
    @Override
    public PimInvoiceComplianceResponse getCompliance(@ApiParam(value = "request", required = true) @RequestBody PimInvoiceComplianceRequest request) {
        // Only the request reaches the service; no user info is passed for this query.
        return authIndexService.getCompliance(request);
    }

    @Override
    public Response updateHangInfo(@ApiParam(value = "request", required = true) @RequestBody UpdateHangInfoRequest request) {
        return authIndexService.updateHangInfo(request, UserInfoHolder.get());
    }

    @Override
    public GetAuthTabsResponse getAuthTabs(@ApiParam(value = "request", required = true) @RequestBody AuthInvoiceRequest request) {
        // Reuses AuthInvoiceRequest, so a body valid for listAuthInvoices is also accepted here.
        return authIndexService.getAuthTabs(request, UserInfoHolder.get());
    }

    @Override
    public AmountAggregationResponse amountAggregation(@ApiParam(value = "parameter", required = true) @RequestBody AuthInvoiceRequest request) {
        // amountAggregation and backAuthAmount both return AmountAggregationResponse, one built
        // from each of the two request types.
        return authIndexService.amountAggregation(request, UserInfoHolder.get());
    }

    @Override
    public AmountAggregationResponse backAuthAmount(@ApiParam(value = "parameter", required = true) @RequestBody BackAuthInvoiceRequest request) {
        return authIndexService.backAuthAmount(request, UserInfoHolder.get());
    }
}
