/*
 * Declares one POST endpoint that lists invoices by the criteria in an OpenInvoiceQueryRequest and
 * answers with an OpenInvoiceQueryResponse as JSON.
 */
package com.calnelor.phoenix.purchaser.openapi.api;

import com.calnelor.phoenix.purchaser.openapi.model.OpenInvoiceQueryRequest;
import com.calnelor.phoenix.purchaser.openapi.model.OpenInvoiceQueryResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "openInvoiceQuery", description = "the openInvoiceQuery API")
public interface OpenInvoiceQueryApi {

    /**
     * The criteria come in the required JSON body, not the query string, so paging or filter
     * values must be sent there.
     */
    @ApiOperation(value = "查询发票列表", response = OpenInvoiceQueryResponse.class, tags = {"OpenInvoiceQuery"})
    @RequestMapping(value = "/openInvoiceQuery/listInvoice", produces = {"application/json"}, method = RequestMethod.POST)
    OpenInvoiceQueryResponse listInvoice(@ApiParam(value = "request", required = true) @RequestBody OpenInvoiceQueryRequest request);
}
