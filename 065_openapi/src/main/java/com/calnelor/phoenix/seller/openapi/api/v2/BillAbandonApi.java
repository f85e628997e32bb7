/*
 * Declares the POST endpoint that voids business orders in bulk by their order numbers. It takes
 * an AbandonV2Request JSON body and answers reactively with an OpenApiResponse. Because the Spring
 * mapping sits on the interface, an implementing controller inherits the route and only supplies
 * the method body.
 */
package com.calnelor.phoenix.seller.openapi.api.v2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import reactor.core.publisher.Mono;

/**
 * 业务单作废
 */
public interface BillAbandonApi {
    /**
     * The two Authorization entries only make the generated Swagger document list the access and
     * operation token headers; the annotations themselves check neither header. Spring subscribes
     * to the returned Mono and writes the response once it emits.
     */
    @RequestMapping(value = "/action/cancellation",produces = { "application/json" }, method = RequestMethod.POST)
    @ApiOperation(value = "业务单作废[YL21003]", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
         }, tags={ "openApi-V2", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = com.calnelor.xplatframework.model.Response.class) })
    Mono<OpenApiResponse> abandonBillByNos(@ApiParam(value = "按业务单号批量作废请求") @RequestBody com.calnelor.phoenix.bill.client.model.AbandonV2Request data);
}
