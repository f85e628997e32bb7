/*
 * Serves the invoice authorisation endpoint declared by InvoiceAuthApi. The controller only
 * delegates to AuthService and adds the caller taken from UserInfoHolder, so the service can act
 * for that user.
 */
package com.calnelor.phoenix.purchaser.openapi.controller;

import com.calnelor.phoenix.purchaser.openapi.annotation.PurchaserOpenApi;
import com.calnelor.phoenix.purchaser.openapi.api.InvoiceAuthApi;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.SendAuthRequest;
import com.calnelor.phoenix.purchaser.openapi.service.AuthService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PurchaserOpenApi
public class AuthController implements InvoiceAuthApi {
    @Autowired
    private AuthService authService;

    @Override
    public PurchaserOpenapiResponse sendAuth(@ApiParam(value = "request", required = true) @RequestBody SendAuthRequest request) {
        return authService.sendAuths(request, UserInfoHolder.get());
    }
}
