/*
 * Forwards tax-plate queries to TaxPlateService: one by tenant id and tax number, and one for the
 * current caller.
 */
package com.calnelor.phoenix.auth.app.controller;

import com.calnelor.phoenix.auth.app.api.TaxPlateApi;
import com.calnelor.phoenix.auth.app.config.annotation.ApiV1Auth;
import com.calnelor.phoenix.auth.app.model.TaxPlateInfoResponse;
import com.calnelor.phoenix.auth.app.service.plate.TaxPlateService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;

@ApiV1Auth
public class TaxPlateController implements TaxPlateApi {

    @Autowired
    private TaxPlateService taxPlateService;

    @Override
    public Response getTaxPeriod(@PathVariable("tenantId") String tenantId, @PathVariable("taxNo") String taxNo) {
        // Both values come from URL path variables rather than UserInfoHolder, so the tenant is
        // whichever one the path names.
        return taxPlateService.getTaxPeriod(tenantId, taxNo);
    }

    @Override
    public TaxPlateInfoResponse listTaxPlateOnlineStatus() {
        // No parameters; the online-status list is requested with only the caller's user info.
        return taxPlateService.listTaxPlateOnlineStatus(UserInfoHolder.get());
    }
}
