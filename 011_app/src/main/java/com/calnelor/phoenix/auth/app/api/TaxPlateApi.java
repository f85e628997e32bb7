/*
 * Declares two tax-plate routes for Spring MVC and Swagger: a GET that reads the tax period for a
 * tenant and tax number taken from the URL path, and a POST with no parameters that lists online
 * status.
 */
package com.calnelor.phoenix.auth.app.api;

import com.calnelor.phoenix.auth.app.model.TaxPlateInfoResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "taxPlate", description = "the taxPlate API")
public interface TaxPlateApi {


    @ApiOperation(value = "查询税款所属期", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "TaxPlate", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = Response.class),
          })
    @RequestMapping(value = "/taxPlate/taxPeriod/{tenantId}/{taxNo}",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    Response getTaxPeriod(@ApiParam(value = "",required=true) @PathVariable("tenantId") String tenantId,@ApiParam(value = "",required=true) @PathVariable("taxNo") String taxNo);


    /**
     * A POST with no body; it returns a TaxPlateInfoResponse instead of the generic Response.
     */
    @ApiOperation(value = "查询税盘在线信息", notes = "", response = TaxPlateInfoResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "TaxPlate", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = TaxPlateInfoResponse.class),
          })
    @RequestMapping(value = "/taxPlate/listTaxPlateOnlineStatus",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    TaxPlateInfoResponse listTaxPlateOnlineStatus();

}
