/*
 * Declares the HTTP contract for invoice-inventory subscriptions: three POST endpoints under
 * /invoiceInventory/subscribe that add, revert and list subscriptions. Each takes a JSON request
 * body bound by Spring to a model and returns the shared Response wrapper. The Swagger annotations
 * only document the operations, including the x-access-token authorization and the single 200
 * reply. The interface holds no state and needs no call order; a class implementing it supplies
 * the behaviour.
 */
package com.calnelor.phoenix.invoice.inventory.client.api;

import com.calnelor.phoenix.invoice.inventory.client.model.AddSubscrileModel;
import com.calnelor.phoenix.invoice.inventory.client.model.SubscrileModel;
import com.calnelor.phoenix.invoice.inventory.client.model.UnSubscrileModel;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "SubscribeApi", description = "the Subscribe API")
public interface SubscribeApi  {

    /**
     * Adds a subscription: the AddSubscrileModel is read from the JSON request body, and the
     * outcome comes back inside the generic Response, not as a dedicated type.
     */
    @ApiOperation(value = "订阅发票库存", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SubscribeApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoiceInventory/subscribe/add",
        produces = "application/json",
        method = RequestMethod.POST)
    Response addSubscribe(@RequestBody AddSubscrileModel body);


    /**
     * Cancels a subscription described by UnSubscrileModel through a POST to the revert path
     * rather than an HTTP DELETE.
     */
    @ApiOperation(value = "取消订阅发票库存", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SubscribeApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoiceInventory/subscribe/revert",
        produces = "application/json",
        method = RequestMethod.POST)
    Response subscribeevert(@RequestBody UnSubscrileModel body);


    /**
     * Listing is also a POST, so the SubscrileModel criteria arrive as a JSON body, not as query
     * parameters.
     */
    @ApiOperation(value = "查询订阅列表", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SubscribeApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoiceInventory/subscribe/list",
        produces = "application/json",
        method = RequestMethod.POST)
    Response subscribeList(@RequestBody SubscrileModel body);

}
