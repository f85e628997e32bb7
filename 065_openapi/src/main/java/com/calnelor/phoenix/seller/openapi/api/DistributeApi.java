/*
 * Declares the HTTP contract of a distribution service: one endpoint accepts callback event
 * messages to distribute, and three manage registration records by saving, querying and deleting
 * them. Every operation is a POST producing JSON. Each is documented as needing both an
 * X-Access-Token and an X-Operation-Token authorization, and no state or logic lives here.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.distribute.client.model.BaseResponse;
import com.calnelor.distribute.client.model.CallbackEventMessage;
import com.calnelor.distribute.client.model.RegisterQuery;
import com.calnelor.distribute.client.model.Sign;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "Distribute", description = "the Distribute API")
public interface DistributeApi {

    /**
     * The callback event message arrives as the JSON body at /event, outside the /register prefix
     * that the other three operations share.
     */
    @ApiOperation(value = "下发数据", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token")}, tags={ "distribute", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/event",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    public Response doDistribute(@RequestBody CallbackEventMessage callbackEventMessage); 

    /**
     * A registration is saved from a Sign object in the body, and the raw Response type leaves the
     * reply payload untyped.
     */
    @ApiOperation(value = "注册服务", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token")}, tags={ "distribute", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/register/save",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    public Response registerDistribution(@RequestBody Sign sign); 

    /**
     * The RegisterQuery criteria travel as a JSON body on a POST rather than as URL parameters.
     */
    @ApiOperation(value = "查询注册信息", response = BaseResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token")}, tags={ "distribute", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/register/query",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    public Response queryDistribution(@RequestBody RegisterQuery query);

    @ApiOperation(value = "删除注册信息", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token")}, tags={ "distribute", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/register/delete",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    public Response deleteDistribution(@RequestParam("id") Long id); 
}
