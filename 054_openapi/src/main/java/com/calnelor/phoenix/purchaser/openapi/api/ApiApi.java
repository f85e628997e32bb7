/*
 * Declares two POST endpoints through Spring MVC annotations, each taking a tenantId from the path
 * and a JSON request body and answering with a BatchInvoiceResponse as JSON. The Swagger
 * annotations only document the operations and put both under the Middleground tag.
 */
package com.calnelor.phoenix.purchaser.openapi.api;

import com.calnelor.phoenix.purchaser.openapi.model.BatchAuthRequest;
import com.calnelor.phoenix.purchaser.openapi.model.BatchInvoiceResponse;
import com.calnelor.phoenix.purchaser.openapi.model.InvoiceUploadRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The middle platform's paths, outside the open API prefix (see OpenInterceptorConfig).
 */
@Api(value = "api", description = "the api API")
public interface ApiApi {

    /**
     * tenantId must convert to a Long, so a non-numeric path segment fails binding before the
     * method runs; the InvoiceUploadRequest body is required.
     */
    @ApiOperation(value = "进项发票同步", response = BatchInvoiceResponse.class, tags = {"Middleground"})
    @RequestMapping(value = "/api/{tenantId}/invoice/v1/pool/input/invoices/sync", produces = {"application/json"}, method = RequestMethod.POST)
    BatchInvoiceResponse externalDataUpload(@ApiParam(value = "集团id", required = true) @PathVariable("tenantId") Long tenantId,
            @ApiParam(value = "request", required = true) @RequestBody InvoiceUploadRequest request);

    /**
     * Same tenantId handling as the sync endpoint; here the body is a BatchAuthRequest with the
     * invoices to check.
     */
    @ApiOperation(value = "批量勾选", response = BatchInvoiceResponse.class, tags = {"Middleground"})
    @RequestMapping(value = "/api/pur-auth/{tenantId}/invoices/check", produces = {"application/json"}, method = RequestMethod.POST)
    BatchInvoiceResponse sendBatchAuth(@ApiParam(value = "集团id", required = true) @PathVariable("tenantId") Long tenantId,
            @ApiParam(value = "要勾选的发票集合", required = true) @RequestBody BatchAuthRequest request);
}
