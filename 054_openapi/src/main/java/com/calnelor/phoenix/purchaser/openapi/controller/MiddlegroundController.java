/*
 * Exposes the middleground upload and batch authorisation endpoints declared by ApiApi and
 * forwards the invoice lists to MiddlegroundService. Batch authorisation checks the request type
 * first and rejects anything other than "check" with an error response. Unlike the other
 * controllers, neither method reads the current user from UserInfoHolder.
 */
package com.calnelor.phoenix.purchaser.openapi.controller;

import com.calnelor.phoenix.purchaser.openapi.api.ApiApi;
import com.calnelor.phoenix.purchaser.openapi.model.BatchAuthRequest;
import com.calnelor.phoenix.purchaser.openapi.model.BatchInvoiceResponse;
import com.calnelor.phoenix.purchaser.openapi.model.InvoiceUploadRequest;
import com.calnelor.phoenix.purchaser.openapi.service.MiddlegroundService;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MiddlegroundController implements ApiApi {
    /**
     * This is the only request type that sendBatchAuth accepts.
     */
    private static final String DEFAULT_CHECK_TYPE = "check";

    @Autowired
    private MiddlegroundService middlegroundService;

    @Override
    public BatchInvoiceResponse externalDataUpload(@ApiParam(value = "集团id", required = true) @PathVariable("tenantId") Long tenantId,
            @ApiParam(value = "request", required = true) @RequestBody InvoiceUploadRequest request) {
        // Only the invoice list is passed on, not the whole request.
        return middlegroundService.externalDataUpload(request.getInvoices());
    }

    @Override
    public BatchInvoiceResponse sendBatchAuth(@ApiParam(value = "集团id", required = true) @PathVariable("tenantId") Long tenantId,
            @ApiParam(value = "要勾选的发票集合", required = true) @RequestBody BatchAuthRequest request) {
        // The constant is on the left of equals, so a null type does not throw and is rejected
        // like any other unsupported value.
        if (!DEFAULT_CHECK_TYPE.equals(request.getType())) {
            // The error response is returned without calling the service, so no invoice is
            // touched. For example, type "cancel" yields code AUTHCK0001.
            return new BatchInvoiceResponse()
                    .code("AUTHCK0001")
                    .message("当前只支持check类型");
        }

        return middlegroundService.sendBatchAuth(request.getInvoices());
    }
}
