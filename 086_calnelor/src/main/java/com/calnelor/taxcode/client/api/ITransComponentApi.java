/*
 * Contract for three POST endpoints under /iTransComponent that convert purchase-side documents
 * into sales-side ones: receipts, whole orders and individual goods. Each takes a required JSON
 * body of its own request type and returns a matching response type. Swagger groups them under the
 * ITransComponent tag with x-access-token authorization, and Spring MVC takes the mappings from
 * these interface methods.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.OrderItemTransRequest;
import com.calnelor.taxcode.client.model.OrderItemTransResponse;
import com.calnelor.taxcode.client.model.OrderTransRequest;
import com.calnelor.taxcode.client.model.OrderTransResponse;
import com.calnelor.taxcode.client.model.ProductItemTransRequest;
import com.calnelor.taxcode.client.model.ProductItemTransResponse;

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
 * The resource value here differs in case from the ITransComponent tag used on the operations, and
 * Swagger UI groups them by the tag.
 */
@Api(value = "iTransComponent", description = "the iTransComponent API")
public interface ITransComponentApi {

    @ApiOperation(value = "采购收货转换销售收货", notes = "", response = OrderItemTransResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "ITransComponent", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = OrderItemTransResponse.class) })
    @RequestMapping(value = "/iTransComponent/orderItemTransComponent",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    OrderItemTransResponse orderItemTransComponent(@ApiParam(value = "请求参数" ,required=true ) @RequestBody OrderItemTransRequest orderItemTransRequest);


    /**
     * Converts a purchase order into a sales order as a whole document, separately from the
     * per-item receipt conversion above.
     */
    @ApiOperation(value = "采购订单转换销售订单", notes = "", response = OrderTransResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "ITransComponent", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = OrderTransResponse.class) })
    @RequestMapping(value = "/iTransComponent/orderTransComponent",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    OrderTransResponse orderTransComponent(@ApiParam(value = "请求参数" ,required=true ) @RequestBody OrderTransRequest orderTransRequest);


    /**
     * Converts purchase goods into sales goods. The method and path say productTransComponent,
     * while the request and response types are named ProductItemTrans, so search by the type names
     * when looking for the payload definitions.
     */
    @ApiOperation(value = "采购商品转换销售商品", notes = "", response = ProductItemTransResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "ITransComponent", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = ProductItemTransResponse.class) })
    @RequestMapping(value = "/iTransComponent/productTransComponent",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    ProductItemTransResponse productTransComponent(@ApiParam(value = "请求参数" ,required=true ) @RequestBody ProductItemTransRequest productItemTransRequest);

}
