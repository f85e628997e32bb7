/*
 * Declares one HTTP contract: a POST to /billInvoiceIssue/issueByBizorderNumber whose JSON body
 * binds to BillIssueInvoiceRequest and whose result is an OpenApiResponse carrying a String. The
 * Spring mapping annotations set the route, method and media type, while the Swagger annotations
 * only describe the operation and its 200 response for the generated documentation.
 */
package com.calnelor.phoenix.bill.client.api.openv2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.BillIssueInvoiceRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "billInvoiceIssue", description = "the billInvoiceIssue API")
public interface BillInvoiceIssueApi {


    /**
     * The x-access-token authorization entry only records in the generated docs that callers send
     * that token; the annotation itself enforces nothing.
     */
    @ApiOperation(value = "根据业务单号开票", nickname = "", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillInvoiceHistory",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/billInvoiceIssue/issueByBizorderNumber",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenApiResponse<String> issueByBizorderNumber(@ApiParam(value = "业务单号开票请求") @RequestBody BillIssueInvoiceRequest request);


}
