/*
 * Declares three JSON POST endpoints that return the framework's Response: batch updates of bills
 * on the purchase (AP) side and the seller (AR) side, each bound from a BillItemUpdateModel body,
 * and a lookup by sales bill number.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.client.model.BillItemUpdateModel;
import com.calnelor.phoenix.bill.client.model.QueryBIllByNoRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "BillUpdate", description = "the BillUpdate API")
public interface BillUpdateApi {

    /**
     * This is the AP path "/purchase/updateBatch". Its Swagger value text is the same as the AR
     * operation's, so only the path and the method name tell the two apart.
     */
    @ApiOperation(value = "批量修改单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillUpdate",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/purchase/updateBatch",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response updateBillApBatch(@RequestBody BillItemUpdateModel billItem);

    /**
     * This is the AR twin at "/seller/updateBatch". It takes the same body type, so a change to
     * BillItemUpdateModel affects both sides.
     */
    @ApiOperation(value = "批量修改单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillUpdate",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/seller/updateBatch",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response updateBillARBatch(@RequestBody BillItemUpdateModel billItem);


    /**
     * The payload is a list of string-keyed maps with no fixed row type, so callers read each
     * column by its key.
     */
    @ApiOperation(value = "查询单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillUpdate",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/queryBysalesBillNo",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response<List<Map<String, Object>>> queryBysalesBillNo(@RequestBody QueryBIllByNoRequest request);

}
