/*
 * Declares the Spring MVC request mappings and Swagger documentation for reading a province, city
 * and district hierarchy, where each operation returns a MsGeneralItemWithIntResponse. A caller
 * walks down the levels: list provinces, pass a chosen province id to get its cities, then pass a
 * chosen city id to get its districts. No state is shared between calls.
 */
package com.calnelor.phoenix.logistics.client.api;

import com.calnelor.phoenix.logistics.client.model.MsGeneralItemWithIntResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "logistic-province", description = "the logistic-province API")
public interface LogisticProvinceApi {

    /**
     * Takes no input. The two Authorization entries only name the token schemes in the generated
     * API docs and enforce nothing here.
     */
    @ApiOperation(value = "get all province", notes = "", response = MsGeneralItemWithIntResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Province", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsGeneralItemWithIntResponse.class) })
    @RequestMapping(value = "/logistic-province/list",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    MsGeneralItemWithIntResponse getAllProvince();


    /**
     * The required province id is bound from the request body rather than the path or query, so a
     * call for province 11 sends the bare JSON number 11 in the body of the GET.
     */
    @ApiOperation(value = "get all city of a province", notes = "", response = MsGeneralItemWithIntResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Province", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsGeneralItemWithIntResponse.class) })
    @RequestMapping(value = "/logistic-province/city",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    MsGeneralItemWithIntResponse getCitiesByProvinceId(@ApiParam(value = "" ,required=true )  @RequestBody Integer province
);


    /**
     * The city id should come from a getCitiesByProvinceId result. Like the province id, it is
     * read from the request body of the GET as a bare JSON integer.
     */
    @ApiOperation(value = "get all district of a city", notes = "", response = MsGeneralItemWithIntResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Province", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsGeneralItemWithIntResponse.class) })
    @RequestMapping(value = "/logistic-province/city/district",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    MsGeneralItemWithIntResponse getDistrictsByCityId(@ApiParam(value = "" ,required=true )  @RequestBody Integer city
);

}
