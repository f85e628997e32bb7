/*
 * Declares the HTTP contract for seller invoice operations as a Spring MVC interface. Each method
 * binds one POST path to a JSON request body and produces JSON, and Swagger annotations describe
 * it for generated API docs. The interface has no class-level mapping, so every path is complete
 * as written, including two under /configTerminal. Several operations return BaseAsyncResponse,
 * and a separate /invoice/resultsPolling endpoint takes a PollingResultRequest. The methods share
 * no state at this layer. Request and response types come mostly from the invoice and config
 * client model packages.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsRequest;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsResponse;
import com.calnelor.seller.invoice.client.model.OutBatchNoFlagResponse;
import com.calnelor.seller.invoice.client.model.OutCheckInvoicesByIdsRequest;
import com.calnelor.phoenix.seller.openapi.model.PollingResultRequest;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.model.MsConfigTemialQueryMakeOutRequest;
import com.calnelor.seller.config.client.model.MsQueryMakeOutTerminalResponse;
import com.calnelor.seller.config.client.model.MsQueryTerminalRequest;
import com.calnelor.seller.config.client.model.MsQueryTerminalResponse;
import com.calnelor.seller.invoice.client.model.AbandonSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.ApiLockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.ApiUnLockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.BasePrintSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.BatchReverseRequest;
import com.calnelor.seller.invoice.client.model.BillInvoiceLockMatchedRelationRequest;
import com.calnelor.seller.invoice.client.model.LockInvoiceByCodeResponse;
import com.calnelor.seller.invoice.client.model.MsApplyRefundByInvoiceNoRequest;
import com.calnelor.seller.invoice.client.model.PollingEndRequest;
import com.calnelor.seller.invoice.client.model.PrintSaleListRequest;
import com.calnelor.seller.invoice.client.model.PrintSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoiceInfoReuqest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeRequest;
import com.calnelor.seller.invoice.client.model.SendEmailByInvoiceNoRequest;
import com.calnelor.seller.invoice.client.model.UnLockInvoiceByCodeResponse;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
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

@Api(value = "invoice", description = "the invoice API")
public interface InvoiceApi {

    @ApiOperation(value = "发票 - 根据id列表锁定", notes = "", response = LockInvoiceByIdsResponse.class, tags={ "SellerInvoice", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = LockInvoiceByIdsResponse.class) })
    @RequestMapping(value = "/invoice/lockInvoicesByIds",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    LockInvoiceByIdsResponse lockInvoicesByIds(@ApiParam(value = "根据id列表锁定" ,required=true )  @RequestBody LockInvoiceByIdsRequest lockInvoiceByIdsRequest);


    /**
     * Has the same shape as lockInvoicesByIds and also documents no token headers. It posts an
     * OutCheckInvoicesByIdsRequest and returns OutBatchNoFlagResponse.
     */
    @ApiOperation(value = "发票 - 外部审核状态", notes = "", response = OutBatchNoFlagResponse.class, tags={ "SellerInvoice", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = OutBatchNoFlagResponse.class) })
    @RequestMapping(value = "/invoice/outCheckInvoicesByIds",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    OutBatchNoFlagResponse outCheckInvoicesByIds(@ApiParam(value = "外部审核状态" ,required=true )  @RequestBody OutCheckInvoicesByIdsRequest outCheckInvoicesByIdsRequest);


    @ApiOperation(value = "发票 - 发票批量红冲", notes = "", response = Response.class, tags={ "SellerInvoice", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "发票详情返回", response = Response.class) })
    @RequestMapping(value = "/invoice/batch/reverse",
            produces = { "application/json" },
            method = RequestMethod.POST)
    BaseAsyncResponse batchReverse(@RequestBody BatchReverseRequest request);

    @ApiOperation(value = "发票锁定", notes = "", response = LockInvoiceByCodeResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
        ,@Authorization(value = "X-Operation-Token")
    }, tags={ "invoiceApi", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = LockInvoiceByCodeResponse.class) })
    @RequestMapping(value = "/invoice/lockInvoicesByApi",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    LockInvoiceByCodeResponse lockInvoicesByApi(@ApiParam(value = "抛消息的头信息" )  @RequestBody ApiLockInvoiceRequest msMessage);
    @ApiOperation(value = "发票解锁", notes = "", response = UnLockInvoiceByCodeResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
        ,@Authorization(value = "X-Operation-Token")
    }, tags={ "invoiceApi", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = UnLockInvoiceByCodeResponse.class) })
    @RequestMapping(value = "/invoice/unLockInvoicesByApi",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    UnLockInvoiceByCodeResponse unLockInvoicesByApi(@ApiParam(value = "抛消息的头信息" )  @RequestBody ApiUnLockInvoiceRequest msMessage);

    /**
     * Takes the same BillInvoiceLockMatchedRelationRequest type as
     * unLockBillInvoiceMatchedRelation. At this layer only the path tells the two operations
     * apart, so changing either path or the shared request type affects both contracts.
     */
    @ApiOperation(value = "锁定单据与发票的关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,@Authorization(value = "X-Operation-Token")
    }, tags={ "invoiceApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoice/lockBillInvoiceMatchedRelation",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response lockBillInvoiceMatchedRelation(@ApiParam(value = "请求参数" ,required=true )  @RequestBody BillInvoiceLockMatchedRelationRequest request);

    /**
     * Returns the raw Response type, so this signature does not fix the type of its payload.
     */
    @ApiOperation(value = "解除锁定单据与发票的关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,@Authorization(value = "X-Operation-Token")
    }, tags={ "invoiceApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoice/unLockBillInvoiceMatchedRelation",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response unLockBillInvoiceMatchedRelation(@ApiParam(value = "请求参数" ,required=true )  @RequestBody BillInvoiceLockMatchedRelationRequest request);

    /**
    * 查询发票信息
    */
    @ApiOperation(value = "查询发票", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
        ,@Authorization(value = "x-operation-token")
    }, tags={ "InvoiceOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoice/queryInvoiceInfo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response queryInvoiceInfo(@ApiParam(value = "操作请求参数" ,required=true )  @RequestBody QueryInvoiceInfoReuqest queryInvoiceInfoReuqest);



    /**
    * 退票申请
    */
    @ApiOperation(value = "退票申请", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
        ,@Authorization(value = "x-operation-token")
    }, tags={ "InvoiceOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoice/applyRefund",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response invoiceApplyRefundByInvoiceNo(@ApiParam(value = "操作请求参数" ,required=true )  @RequestBody MsApplyRefundByInvoiceNoRequest invoiceApplyRefundByInvoiceNoRequest);



    /**
    * 单张发票发送邮件
    */
    @ApiOperation(value = "单张发票发送邮件", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
        ,@Authorization(value = "x-operation-token")
    }, tags={ "InvoiceOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoice/sendEmailBySingleInvoice",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response sendEmailByInvoiceNo(@ApiParam(value = "操作请求参数" ,required=true )  @RequestBody SendEmailByInvoiceNoRequest sendEmailByInvoiceNoRequest);



    /**
    * 打印发票或销货清单接口
    */
    @ApiOperation(value = "打印发票或销货清单接口", notes = "", response = BaseAsyncResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
        ,@Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = BaseAsyncResponse.class) })
    @RequestMapping(value = "/invoice/printInvoice",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BaseAsyncResponse printInvoice(@ApiParam(value = "打印发票号列表" ,required=true )  @RequestBody PrintSellerInvoiceRequest invoicePrintRequest);


    /**
     * Binds BasePrintSellerInvoiceRequest at its own path, apart from printInvoice, though both
     * return BaseAsyncResponse. Its token headers use capitalised names, whereas queryInvoiceInfo,
     * applyRefund and sendEmailBySingleInvoice document lowercase names. HTTP header names are
     * case-insensitive, so both spellings refer to the same headers.
     */
    @ApiOperation(value = "发票打印-基础接口", notes = "", response = BaseAsyncResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,@Authorization(value = "X-Operation-Token")
    }, tags={ "SellerInvoice", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BaseAsyncResponse.class) })
    @RequestMapping(value = "/invoice/basePrintInvoice",
            produces = { "application/json" },
            method = RequestMethod.POST)
    BaseAsyncResponse basePrintInvoice(@ApiParam(value = "打印发票号列表" ,required=true )  @RequestBody BasePrintSellerInvoiceRequest basePrintInvoiceRequest);




    /**
     * Is tagged SellerInvoice, like basePrintInvoice, whereas printInvoice is tagged
     * InvoiceOperation. The print operations therefore appear in different groups of the generated
     * docs.
     */
    @ApiOperation(value = "发票 - 打印销货清单", notes = "", response = BaseAsyncResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,@Authorization(value = "X-Operation-Token")
    }, tags={ "SellerInvoice", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BaseAsyncResponse.class) })
    @RequestMapping(value = "/invoice/printSaleList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    BaseAsyncResponse printSaleList(@ApiParam(value = "打印销货清单" ,required=true )  @RequestBody PrintSaleListRequest printSaleListRequest);


    /**
     * Is the only method here with a parameterised return, Response<Object>, so the payload is
     * typed as Object and callers must inspect it themselves. Its request type comes from this
     * module's own model package rather than from the invoice client models.
     */
    @ApiOperation(value = "发票操作结果轮询接口", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,@Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoice/resultsPolling",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<Object> resultsPolling(@ApiParam(value = "发票操作结果轮询接口" ,required=true )  @RequestBody PollingResultRequest pollingResultRequest);



    /**
     * The Java method name, queryInvoicesByICodeAndNo, differs from the path segment,
     * queryInvoicesByCodeAndNos. Spring routes by the path, so renaming the method leaves the URL
     * unchanged, while changing the path breaks existing callers. The response reuses
     * QueryInvoicesByIdsResponse.
     */
    @ApiOperation(value = "通过发票号码和代码获取发票列表", notes = "", response = QueryInvoicesByIdsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,@Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceSales", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回发票列表", response = QueryInvoicesByIdsResponse.class) })
    @RequestMapping(value = "/invoice/queryInvoicesByCodeAndNos",
            produces = { "application/json" },
            method = RequestMethod.POST)
    QueryInvoicesByIdsResponse queryInvoicesByICodeAndNo(@ApiParam(value = "发票code、Nos列表参数" ,required=true )  @RequestBody QueryInvoicesByNoAndCodeRequest request);





    /**
     * The path /invoice/queryEntities, the method queryOperationEntity and the body type
     * PollingEndRequest all carry different names. Clients see only the path and the body shape.
     */
    @ApiOperation(value = "查询操作实体", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token")
            ,@Authorization(value = "X-Operation-Token")
    }, tags={ "SellerInvoice", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoice/queryEntities",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response queryOperationEntity(@ApiParam(value = "查询操作实体" ,required=true )  @RequestBody PollingEndRequest request);

    @ApiOperation(value = "发票作废 - 按照发票号作废", notes = "", response = BaseAsyncResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
        ,@Authorization(value = "X-Operation-Token")
    }, tags={ "SellerInvoice", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = BaseAsyncResponse.class) })
    @RequestMapping(value = "/invoice/abandonInvoice",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BaseAsyncResponse abandonInvoice(@ApiParam(value = "废弃发票id列表" ,required=true )  @RequestBody AbandonSellerInvoiceRequest request);

    @ApiOperation(value = "查询设备信息", notes = "", response = MsConfigResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerInvoice", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询响应", response = MsConfigResponse.class) })
    @RequestMapping(value = "/configTerminal/getMakeOutTerminalList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsQueryMakeOutTerminalResponse getMakeOutTerminalList(@ApiParam(value = "用户查询配置"  )  @RequestBody MsConfigTemialQueryMakeOutRequest msConfigTemialQueryMakeOutRequest);
    /**
     * Works alongside getMakeOutTerminalList but has its own query request and response types.
     * Both document only the access token, and both use the lowercase header name.
     */
    @ApiOperation(value = "新获取终端信息", notes = "", response = MsConfigResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerInvoice"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询响应", response = MsConfigResponse.class) })
    @RequestMapping(value = "/configTerminal/getTerminalList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsQueryTerminalResponse getTerminalList(@ApiParam(value = "新获取终端信息"  )  @RequestBody MsQueryTerminalRequest msQueryTerminalRequest);
}
