/*
 * Serves the invoice recognition endpoints declared by InvoiceRecogApi and forwards each body to
 * RecogService. Three of the four methods pass no caller: acceptDiscernResult, recResult and
 * receive. Only uploadBills adds the caller from UserInfoHolder.
 */
package com.calnelor.phoenix.purchaser.openapi.controller;

import com.calnelor.phoenix.purchaser.openapi.annotation.PurchaserOpenApi;
import com.calnelor.phoenix.purchaser.openapi.api.InvoiceRecogApi;
import com.calnelor.phoenix.purchaser.openapi.model.BillUploadRequest;
import com.calnelor.phoenix.purchaser.openapi.model.DiscernResult;
import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.ReceiveInvoiceRequest;
import com.calnelor.phoenix.purchaser.openapi.service.RecogService;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PurchaserOpenApi
public class RecogController implements InvoiceRecogApi {

    @Autowired
    private RecogService recogService;

    @Override
    public PurchaserOpenapiResponse acceptDiscernResult(@RequestBody DiscernResult billDiscernResult) {
        // No user context is passed here; the service works from the recognition result alone.
        return recogService.acceptDiscernResult(billDiscernResult);
    }

    @Override
    public PurchaserOpenapiResponse recResult(@RequestBody String request){
        return recogService.recResult(request);
    }

    @Override
    public PurchaserOpenapiResponse receive(@RequestBody ReceiveInvoiceRequest request){
        return recogService.receive(request);
    }

    @Override
    public PurchaserOpenapiResponse uploadBills(@RequestBody BillUploadRequest billUploadRequest){
        // This is the only method here that gives the service the current caller.
        return recogService.uploadBills(billUploadRequest, UserInfoHolder.get());
    }
}
