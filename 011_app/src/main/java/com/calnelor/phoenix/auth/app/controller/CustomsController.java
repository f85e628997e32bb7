/*
 * Forwards the customs payment-form endpoints of CustomsRequestApi to the CustomsService method of
 * the same name. Each call carries the current caller's user info from UserInfoHolder. Unlike the
 * other controllers, parameters carry only @RequestBody and no @ApiParam. No state is kept here,
 * so any ordering between summary, update and deduction is up to the service.
 */
package com.calnelor.phoenix.auth.app.controller;

import com.calnelor.phoenix.auth.app.api.CustomsRequestApi;
import com.calnelor.phoenix.auth.app.config.annotation.ApiV1Auth;
import com.calnelor.phoenix.auth.app.model.CustomsDeductionRequest;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormExport;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormResponse;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormSubmit;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormSummaryResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsResponse;
import com.calnelor.phoenix.auth.app.model.SearchCustomsPaymentForm;
import com.calnelor.phoenix.auth.app.service.customs.CustomsService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Auth
public class CustomsController implements CustomsRequestApi {

    @Autowired
    private CustomsService customsService;

    @Override
    public Response customsPaymentDeduction(@RequestBody CustomsDeductionRequest request) {
        return customsService.customsPaymentDeduction(request, UserInfoHolder.get());
    }

    @Override
    public GetAuthTabsResponse customsPaymentFormCount(@RequestBody SearchCustomsPaymentForm request) {
        // Count and list take the same SearchCustomsPaymentForm, so one filter drives both. The
        // count reuses GetAuthTabsResponse, the type AuthIndexController.getAuthTabs returns.
        return customsService.customsPaymentFormCount(request, UserInfoHolder.get());
    }

    @Override
    public Response customsPaymentFormExport(@RequestBody CustomsPaymentFormExport request) {
        // Export has its own CustomsPaymentFormExport body and answers with the generic Response.
        return customsService.customsPaymentFormExport(request, UserInfoHolder.get());
    }

    @Override
    public CustomsPaymentFormResponse customsPaymentFormList(@RequestBody SearchCustomsPaymentForm request) {
        return customsService.customsPaymentFormList(request, UserInfoHolder.get());
    }

    @Override
    public CustomsPaymentFormSummaryResponse customsPaymentSummary(@RequestBody CustomsPaymentFormSubmit request) {
        // Summary and update both take CustomsPaymentFormSubmit, so a body built for one fits the
        // other.
        return customsService.customsPaymentSummary(request, UserInfoHolder.get());
    }

    @Override
    public Response customsPaymentUpdate(@RequestBody CustomsPaymentFormSubmit request) {
        return customsService.customsPaymentUpdate(request, UserInfoHolder.get());
    }

    @Override
    public Response statisticalJump() {
        // No body; this statisticalJump goes to CustomsService, not to the same-named
        // AuthRequestService call.
        return customsService.statisticalJump(UserInfoHolder.get());
    }
}
