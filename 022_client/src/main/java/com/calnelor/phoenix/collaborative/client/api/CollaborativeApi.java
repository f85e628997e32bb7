/*
 * Declares the HTTP contract for three POST operations, each of which takes a required JSON
 * request body and returns the framework's Response as JSON. Swagger annotations document every
 * operation under the CollaborativeApi tag and mark it as requiring an x-access-token
 * authorization. The Spring mapping annotations sit on the interface itself, so whatever type
 * implements or proxies it inherits the paths and body binding without redeclaring them.
 */
package com.calnelor.phoenix.collaborative.client.api;

import com.calnelor.phoenix.collaborative.client.model.FailPreInvoiceRequest;
import com.calnelor.phoenix.collaborative.client.model.SuccRedPreInvoiceRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "CollaborativeApi", description = "the CollaborativeApi API")
public interface CollaborativeApi {

    /**
     * Receives a batch of pre-invoice failures, where each FailPreInvoiceInfo pairs a pre-invoice
     * id with its failure reason.
     */
    @ApiOperation(value = "单据自动开具生成预制发票失败下发", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "CollaborativeApi" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/deliveryFailAutoMakeOutPreInvoice",
            produces = { "application/json" }
    )
    Response deliveryFailAutoMakeOutPreInvoice(@ApiParam(value = "请求体" ,required=true )  @RequestBody FailPreInvoiceRequest failPreInvoiceRequest);


    /**
     * Receives a list of red notification main ids and reuses the same body type as
     * importSuccRedNotification.
     */
    @ApiOperation(value = "申请红字信息预制发票成功下发", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "CollaborativeApi" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/deliverySuccRedPreInvoice",
            produces = { "application/json" }
    )
    Response deliverySuccRedPreInvoice(@ApiParam(value = "请求体" ,required=true )  @RequestBody SuccRedPreInvoiceRequest succRedPreInvoiceRequest);


    /**
     * Takes the same SuccRedPreInvoiceRequest as deliverySuccRedPreInvoice, so only the path tells
     * the two calls apart.
     */
    @ApiOperation(value = "导入红字信息成功下发", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "CollaborativeApi" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/importSuccRedNotification",
            produces = { "application/json" }
    )
    Response importSuccRedNotification(@ApiParam(value = "请求体" ,required=true )  @RequestBody SuccRedPreInvoiceRequest succRedPreInvoiceRequest);

}
