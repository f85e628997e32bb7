/*
 * Declares the parcel logistics-result endpoint as a Spring MVC interface with Swagger metadata,
 * so a controller that implements it inherits both the request mapping and the documentation.
 */
package com.calnelor.phoenix.logistics.app.api;

import com.calnelor.phoenix.logistics.app.model.LgtResultResponse;
import com.calnelor.phoenix.logistics.app.model.ParcelLgtResultParams;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "logisticsResult", description = "the logisticsResult API")
public interface LogisticsResultApi {
    /**
     * The two Authorization entries only name header tokens for the Swagger page and check nothing
     * themselves; any enforcement happens elsewhere in the request chain.
     */
    @ApiOperation(value = "获取包裹的物流结果详情", notes = "", response = LgtResultResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Result", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtResultResponse.class) })
    @RequestMapping(value = "/logisticsResult/getParcelLgtResult",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    LgtResultResponse getParcelLgtResult(@ApiParam(value = "" ,required=true )@RequestBody  ParcelLgtResultParams parcelLgtResultParams);

}
