/*
 * Declares two JSON POST endpoints, one that copies a business bill and one that queries its
 * logistics track, as Spring MVC mappings with Swagger metadata. A controller that implements this
 * interface inherits the paths and the body binding, and neither call depends on the other.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface BillApi {

    @ApiOperation(value = "复制业务单", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "Bill", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/seller/copy",
            produces = { "application/json" })
    Response copy(@ApiParam(value = "复制业务单信息" ,required=true) @RequestBody CopySalesBillRequest request);


    /**
     * Takes its request type from the seller invoice client model rather than the bill client
     * model, and answers with the untyped Response.
     */
    @ApiOperation(value = "业务单物流轨迹查询", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "Bill", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/logistics/track",
            produces = { "application/json" })
    Response queryLogistics(@ApiParam(value = "业务单物流轨迹查询" ,required=true) @RequestBody LogisticsTrackRequest request);


}
