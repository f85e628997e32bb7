package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillRequest;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Every operation declares the "x-access-token" Swagger authorization and the "Bill" tag.
 */
public interface BillApi {

    /**
     * Copies a business bill described by CopySalesBillRequest; the path is relative, so the
     * implementing controller's class-level mapping supplies the prefix.
     */
    @ApiOperation(value = "复制业务单", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"Bill",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/seller/copy", produces = {"application/json"})

    Response copy(@ApiParam(value = "复制业务单信息", required = true) @RequestBody CopySalesBillRequest request);

    /**
     * Looks up the logistics track for a business bill, taking its request model from the seller
     * invoice client package and returning the shared Response wrapper.
     */
    @ApiOperation(value = "业务单物流轨迹查询", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {"Bill",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/logistics/track", produces = {"application/json"})
    Response queryLogistics(@ApiParam(value = "业务单物流轨迹查询", required = true) @RequestBody LogisticsTrackRequest request);

    /**
     * Splits a whole bill. It uses RequestMapping with method POST, which maps the same way as the
     * PostMapping used by the other two operations.
     */
    @ApiOperation(value = "单据整单拆分", notes = "", response = Response.class, authorizations = { @Authorization(value = "x-access-token")}, tags={ "Bill", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/splitBillAR",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response splitBillAR(@ApiParam("单据拆分") @RequestBody SplitBillRequest request);

}
