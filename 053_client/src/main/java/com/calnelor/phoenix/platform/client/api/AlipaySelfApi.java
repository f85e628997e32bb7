/*
 * Declares six POST endpoints under /alipaySelf: a gateway entry, a user-ID lookup, invoice
 * failure and success notices, sending a card to Ebpp, and short-link creation. Every method
 * except gateway takes one JSON body bound to its own request model and returns MsIopResponse as
 * JSON. The mapping and documentation live on this interface, and an implementing controller
 * provides the logic. Each operation's Swagger @Authorization entries name X-Access-Token and
 * X-Operation-Token. These only document the schemes; the annotations perform no check, so any
 * token validation happens outside these declarations.
 */
package com.calnelor.phoenix.platform.client.api;

import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfGetUserIdRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardFailMsgRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendCardToEbppRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfSendInvoiceMsgRequest;
import com.calnelor.phoenix.platform.client.model.MsIopAlipaySelfShortLinkCreateRequest;
import com.calnelor.phoenix.platform.client.model.MsIopResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "alipaySelf", description = "the alipaySelf API")
public interface AlipaySelfApi {

    /**
     * POST /alipaySelf/gateway : 支付宝网关入口API
     * 支付宝网关入口API
     *
     * @return OK (status code 200)
     */
    @ApiOperation(tags = { "alipaySelf" }, value = "支付宝网关入口API", notes = "", response = Void.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = Void.class) })
    @RequestMapping(value = "/alipaySelf/gateway",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public Void gateway();


    /**
     * POST /alipaySelf/getUserId : 支付宝获取用户ID接口
     *
     * @param request request (required)
     * @return OK (status code 200)
     */
    @ApiOperation(tags = { "alipaySelf" }, value = "支付宝获取用户ID接口", notes = "", response = MsIopResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = MsIopResponse.class) })
    @RequestMapping(value = "/alipaySelf/getUserId",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public MsIopResponse getUserId(@ApiParam(value = "request" ,required=true )  @RequestBody MsIopAlipaySelfGetUserIdRequest request);


    /**
     * POST /alipaySelf/sendCardFailMsg : 支付宝发票管家失败通知
     *
     * @param request request (required)
     * @return OK (status code 200)
     */
    @ApiOperation(tags = { "alipaySelf" }, value = "支付宝发票管家失败通知", notes = "", response = MsIopResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = MsIopResponse.class) })
    @RequestMapping(value = "/alipaySelf/sendCardFailMsg",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public MsIopResponse sendCardFailMsg(@ApiParam(value = "request" ,required=true )  @RequestBody MsIopAlipaySelfSendCardFailMsgRequest request);


    /**
     * POST /alipaySelf/sendCardToEbpp : 支付宝插入发票管家接口
     *
     * @param request request (required)
     * @return OK (status code 200)
     */
    @ApiOperation(tags = { "alipaySelf" }, value = "支付宝插入发票管家接口", notes = "", response = MsIopResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = MsIopResponse.class) })
    @RequestMapping(value = "/alipaySelf/sendCardToEbpp",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public MsIopResponse sendCardToEbpp(@ApiParam(value = "request" ,required=true )  @RequestBody MsIopAlipaySelfSendCardToEbppRequest request);


    /**
     * POST /alipaySelf/sendInvoiceMsg : 支付宝发票开具成功通知
     *
     * @param request request (required)
     * @return OK (status code 200)
     */
    @ApiOperation(tags = { "alipaySelf" }, value = "支付宝发票开具成功通知", notes = "", response = MsIopResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = MsIopResponse.class) })
    @RequestMapping(value = "/alipaySelf/sendInvoiceMsg",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public MsIopResponse sendInvoiceMsg(@ApiParam(value = "request" ,required=true )  @RequestBody MsIopAlipaySelfSendInvoiceMsgRequest request);


    /**
     * POST /alipaySelf/shortlinkCreate : 支付宝创建短链接接口
     *
     * @param request request (required)
     * @return OK (status code 200)
     */
    @ApiOperation(tags = { "alipaySelf" }, value = "支付宝创建短链接接口", notes = "", response = MsIopResponse .class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = MsIopResponse .class) })
    @RequestMapping(value = "/alipaySelf/shortlinkCreate",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public MsIopResponse shortlinkCreate(@ApiParam(value = "request" ,required=true )  @RequestBody MsIopAlipaySelfShortLinkCreateRequest request );

}
