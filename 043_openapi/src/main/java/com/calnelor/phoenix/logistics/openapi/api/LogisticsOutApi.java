/*
 * Declares two POST endpoints for outbound logistics: one returns a parcel's logistics result and
 * one records a sign-off, each taking a JSON request body and producing JSON. Swagger annotations
 * describe both for generated documentation and list the two header tokens as authorizations.
 * Those annotations only document the tokens and do not check them. The interface holds no logic,
 * so an implementing controller supplies the behaviour.
 */
package com.calnelor.phoenix.logistics.openapi.api;

import com.calnelor.phoenix.logistics.openapi.model.LgtResultResponse;
import com.calnelor.phoenix.logistics.openapi.model.LogisticsResponse;
import com.calnelor.phoenix.logistics.openapi.model.ParcelLgtResultParams;
import com.calnelor.phoenix.logistics.openapi.model.SignLgtOutObj;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "logisticsOut", description = "the logisticsOut API")
public interface LogisticsOutApi {

    /**
     * The summary reads as getting a parcel's logistics result details; the response class is
     * repeated in ApiResponse so the docs show the same type for code 200.
     */
    @ApiOperation(value = "获取包裹的物流结果详情", notes = "", response = LgtResultResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Out", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtResultResponse.class) })
    @RequestMapping(value = "/logisticsOut/getParcelLgtResult",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    LgtResultResponse getParcelLgtResult(
        @ApiParam(value = "" ,required=true )  @RequestBody ParcelLgtResultParams parcelLgtResultParams);


    /**
     * The sign-off endpoint carries the same two tokens and Logistics-Out tag as the lookup, so
     * both are grouped together in the docs.
     */
    @ApiOperation(value = "对外物流业务签收接口", notes = "", response = LogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Out", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LogisticsResponse.class) })
    @RequestMapping(value = "/logisticsOut/signLgtOut",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    LogisticsResponse signLgtOut(
        @ApiParam(value = "request" ,required=true )  @RequestBody SignLgtOutObj signLgtOutObj);

}
