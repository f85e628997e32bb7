/*
 * Publishes one POST endpoint, /discount/splitDiscount, that takes a DiscountRequest JSON body and
 * returns a Response; the label names the operation as apportioning a discount.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "discount", description = "the discount API")
public interface DiscountApi {
    @ApiOperation(value = "分摊折扣", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "Discount" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/discount/splitDiscount",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response splitDiscount(
            @ApiParam(value = "分摊折扣" ,required=true )
            @RequestBody DiscountRequest discountRequest
    );
}
