/*
 * Exposes region lookups as three GET endpoints under /logisticProvince: all provinces, the cities
 * of one province, and the districts of one city. The levels nest, so an id from one reply can
 * feed the next request. Every reply uses GeneralItemWithIntResponse, and every operation declares
 * X-Access-Token and X-Operation-Token.
 */
package com.calnelor.phoenix.logistics.app.api;

import com.calnelor.phoenix.logistics.app.model.GeneralItemWithIntResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Swagger groups the three lookups below under logisticProvince with the tag Logistics-Province.
 */
@Api(value = "logisticProvince", description = "the logisticProvince API")
public interface LogisticProvinceApi {

    /**
     * Takes no input, so it is where the province, city and district chain starts.
     */
    @ApiOperation(value = "get all province", notes = "", response = GeneralItemWithIntResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Province", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = GeneralItemWithIntResponse.class) })
    @RequestMapping(value = "/logisticProvince/province",
        produces = "application/json", 
        method = RequestMethod.GET)
    GeneralItemWithIntResponse getAllProvince();

    /**
     * The province id is bound from the request body as a bare JSON number, for example a body of
     * 12, rather than from a query or path parameter. Spring converts it to Integer, so a
     * non-numeric body fails before the method runs.
     */
    @ApiOperation(value = "get all city of a province", notes = "", response = GeneralItemWithIntResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Province", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = GeneralItemWithIntResponse.class) })
    @RequestMapping(value = "/logisticProvince/city",
        produces = "application/json", 
        method = RequestMethod.GET)
    GeneralItemWithIntResponse getCitiesByProvinceId(@ApiParam(value = "" ,required=true )  @RequestBody Integer body);

    /**
     * Same shape as the city lookup one level down: the body is a city id, and the path nests
     * under /city as /city/district.
     */
    @ApiOperation(value = "get all district of a city", notes = "", response = GeneralItemWithIntResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Province", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = GeneralItemWithIntResponse.class) })
    @RequestMapping(value = "/logisticProvince/city/district",
        produces = "application/json", 
        method = RequestMethod.GET)
    GeneralItemWithIntResponse getDistrictsByCityId(@ApiParam(value = "" ,required=true )  @RequestBody Integer body);

}
