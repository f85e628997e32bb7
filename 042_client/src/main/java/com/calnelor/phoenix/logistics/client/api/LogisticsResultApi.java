/*
 * Declares the lookup of logistics results for a parcel as a Spring MVC interface documented with
 * Swagger. Its one method is a JSON POST at /logisticsResult/getParcelLgtResult, which an
 * implementing controller serves under its own class-level mapping.
 */
package com.calnelor.phoenix.logistics.client.api;

import com.calnelor.phoenix.logistics.client.model.MsLgtResultResponse;
import com.calnelor.phoenix.logistics.client.model.MsParcelLgtResultParams;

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
     * Returns logistics result details for the parcel selected by the MsParcelLgtResultParams
     * body. It lists both token authorizations and documents a 200 reply of MsLgtResultResponse,
     * which is distinct from the generic MsLogisticsResponse used elsewhere.
     */
    @ApiOperation(value = "获取包裹的物流结果详情", notes = "", response = MsLgtResultResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Result", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLgtResultResponse.class) })
    @RequestMapping(value = "/logisticsResult/getParcelLgtResult",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLgtResultResponse getParcelLgtResult(@ApiParam(value = "" ,required=true ) @RequestBody MsParcelLgtResultParams request
);

}
