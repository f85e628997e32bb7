/*
 * Declares the endpoint through which the logistics service is handed original logistics data, as
 * a Spring MVC interface documented with Swagger. Its one method is a JSON POST at
 * /logisticsOrigData/receiveLgtOrigData. Any class-level prefix comes from the controller that
 * implements it.
 */
package com.calnelor.phoenix.logistics.client.api;

import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsReceiveLgtOrigDataObj;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "logisticsOrigData", description = "the logisticsOrigData API")
public interface LogisticsOrigDataApi {

    /**
     * The data arrives as an MsReceiveLgtOrigDataObj in the request body. The call lists both
     * token authorizations in Swagger and answers with the generic MsLogisticsResponse rather than
     * a type specific to this operation.
     */
    @ApiOperation(value = "获取物流原数据", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-OrigData", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticsOrigData/receiveLgtOrigData",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsResponse receiveLgtOrigData(@ApiParam(value = "request" ,required=true ) @RequestBody MsReceiveLgtOrigDataObj request
);

}
