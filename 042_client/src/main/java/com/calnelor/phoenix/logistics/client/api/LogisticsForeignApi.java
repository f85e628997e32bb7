/*
 * Declares the external sign-receipt endpoint of the logistics service as a Spring MVC interface
 * documented with Swagger. It has one method, a JSON POST at /logisticsForeign/signLgtOut, whose
 * full URL also depends on any type-level mapping on the implementing controller.
 */
package com.calnelor.phoenix.logistics.client.api;

import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsSignLgtOutObj;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "logisticsForeign", description = "the logisticsForeign API")
public interface LogisticsForeignApi {

    /**
     * Its label reads "external logistics sign-receipt interface". It binds MsSignLgtOutObj from
     * the request body and lists both token authorizations in Swagger. It replies with the generic
     * MsLogisticsResponse, the same type the import and orig-data endpoints return.
     */
    @ApiOperation(value = "对外物流业务签收接口", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Out", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticsForeign/signLgtOut",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsResponse signLgtOut(@ApiParam(value = "request" ,required=true ) @RequestBody MsSignLgtOutObj request
);

}
