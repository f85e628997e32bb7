/*
 * Serves the invoice list query declared by OpenInvoiceQueryApi. It passes the request and the
 * caller from UserInfoHolder to OpenInvoiceQueryService, which does the query and builds the
 * response.
 */
package com.calnelor.phoenix.purchaser.openapi.controller;

import com.calnelor.phoenix.purchaser.openapi.annotation.PurchaserOpenApi;
import com.calnelor.phoenix.purchaser.openapi.api.OpenInvoiceQueryApi;
import com.calnelor.phoenix.purchaser.openapi.model.OpenInvoiceQueryRequest;
import com.calnelor.phoenix.purchaser.openapi.model.OpenInvoiceQueryResponse;
import com.calnelor.phoenix.purchaser.openapi.service.OpenInvoiceQueryService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PurchaserOpenApi

public class OpenInvoiceQueryController implements OpenInvoiceQueryApi {

    @Autowired
    OpenInvoiceQueryService openInvoiceQueryService;

    @Override
    public OpenInvoiceQueryResponse listInvoice(@ApiParam(value = "request", required = true) @RequestBody OpenInvoiceQueryRequest request){
        // The current user is read per request, so the service can scope the query to that caller.
        return openInvoiceQueryService.listInvoice(request,UserInfoHolder.get());
    }
}
