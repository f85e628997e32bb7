/*
 * Declares eleven POST endpoints under /invoiceVerify, with request and result types for batch and
 * single verification uploads, template import and export, listing, details, deletion and
 * verification prompts. Every mapping produces JSON, documents both X-Access-Token and
 * X-Operation-Token, and carries the InvoiceVerify tag. The interface holds only routing and
 * documentation, and an implementing class supplies the behaviour. Nine endpoints each bind one
 * JSON request body, while exportTemplate and getInvoiceVerifyPrompt take no input at all.
 */
package com.calnelor.phoenix.verify.app.api;

import com.calnelor.phoenix.verify.app.model.BatchVerifyRequest;
import com.calnelor.phoenix.verify.app.model.BatchVerifyResult;
import com.calnelor.phoenix.verify.app.model.DelVerifyRequest;
import com.calnelor.phoenix.verify.app.model.ExportInvoicesRequest;
import com.calnelor.phoenix.verify.app.model.ExportTemplateResult;
import com.calnelor.phoenix.verify.app.model.GetVryDetailsRequest;
import com.calnelor.phoenix.verify.app.model.ImportFileRequest;
import com.calnelor.phoenix.verify.app.model.InvoiceDetailsResult;
import com.calnelor.phoenix.verify.app.model.JudgeInvoiceIsCheckRequest;
import com.calnelor.phoenix.verify.app.model.ListInvoiceRequest;
import com.calnelor.phoenix.verify.app.model.ListInvoiceResult;
import com.calnelor.phoenix.verify.app.model.UpdateVerifyPromptRequest;
import com.calnelor.phoenix.verify.app.model.VerifyPromptResultResponse;
import com.calnelor.phoenix.verify.app.model.VerifyRequest;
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

@Api(value = "invoiceVerify", description = "the invoiceVerify API")
public interface InvoiceVerifyApi {
    @ApiOperation(value = "发票查验请求批量上传", notes = "", response = BatchVerifyResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = BatchVerifyResult.class) })
    @RequestMapping(value = "/invoiceVerify/batchUpload",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BatchVerifyResult batchUpload(@ApiParam(value = "发票批量查验请求" ,required=true )  @RequestBody BatchVerifyRequest batchVerifyRequest);


    /**
     * Deletion is a POST rather than a DELETE and reports through the same BatchVerifyResult type
     * as the batch upload, so callers read both outcomes the same way.
     */
    @ApiOperation(value = "删除发票查验数据", notes = "", response = BatchVerifyResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = BatchVerifyResult.class) })
    @RequestMapping(value = "/invoiceVerify/deleteVerifyInvoice",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BatchVerifyResult deleteVerifyInvoice(@ApiParam(value = "删除发票查验数据请求" ,required=true )  @RequestBody DelVerifyRequest delVerifyRequest);


    /**
     * The export result is wrapped in the generic framework Response and, with produces fixed to
     * application/json, reaches the caller as a JSON body rather than raw binary content.
     */
    @ApiOperation(value = "导出发票信息", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/invoiceVerify/exportInvoices",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response exportInvoices(@ApiParam(value = "导出发票请求" ,required=true )  @RequestBody ExportInvoicesRequest exportInvoicesRequest);


    /**
     * Takes no parameters, so nothing in the request can vary the template returned; it is still a
     * POST and still answers with JSON through ExportTemplateResult.
     */
    @ApiOperation(value = "导出模板", notes = "", response = ExportTemplateResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = ExportTemplateResult.class) })
    @RequestMapping(value = "/invoiceVerify/exportTemplate",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    ExportTemplateResult exportTemplate();


    /**
     * The GetVryDetailsRequest body carries whatever selects the record, and the details come back
     * typed as InvoiceDetailsResult instead of the generic Response.
     */
    @ApiOperation(value = "查询查验明细", notes = "", response = InvoiceDetailsResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = InvoiceDetailsResult.class) })
    @RequestMapping(value = "/invoiceVerify/getDetailsVerifyInvoice",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    InvoiceDetailsResult getDetailsVerifyInvoice(@ApiParam(value = "发票明细查询请求" ,required=true )  @RequestBody GetVryDetailsRequest getVryDetailsRequest);


    /**
     * Takes no request body, although the verify service's client call on the same path takes an
     * MsVerifyPromptRequest, so that request cannot be filled from anything the caller posts here.
     */
    @ApiOperation(value = "华川获取验真后的发票异常提示", notes = "", response = VerifyPromptResultResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回", response = VerifyPromptResultResponse.class) })
    @RequestMapping(value = "/invoiceVerify/getInvoiceVerifyPrompt",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    VerifyPromptResultResponse getInvoiceVerifyPrompt();


    /**
     * Takes the same ImportFileRequest and returns the same BatchVerifyResult as
     * /invoice/verify/ofd, so the two import routes differ only in path and implementation.
     */
    @ApiOperation(value = "导入批量查验数据", notes = "", response = BatchVerifyResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = BatchVerifyResult.class) })
    @RequestMapping(value = "/invoiceVerify/importTemplate",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BatchVerifyResult importTemplate(@ApiParam(value = "oss文件地址" ,required=true )  @RequestBody ImportFileRequest importTemplate);


    /**
     * The answer is the untyped framework Response rather than a dedicated result type. The client
     * call on the same path takes MsJudgeInvoiceIsCheckRequest, a different declared type from
     * JudgeInvoiceIsCheckRequest.
     */
    @ApiOperation(value = "判断发票是否已经查验", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "", response = Response.class) })
    @RequestMapping(value = "/invoiceVerify/judgeInvoiceIsCheck",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response judgeInvoiceIsCheck(@ApiParam(value = "入参" ,required=true )  @RequestBody JudgeInvoiceIsCheckRequest judgeInvoiceIsCheckRequest);


    /**
     * Listing uses POST with a JSON body rather than query parameters, so any filter values in
     * ListInvoiceRequest arrive as body fields.
     */
    @ApiOperation(value = "查询查验结果", notes = "", response = ListInvoiceResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = ListInvoiceResult.class) })
    @RequestMapping(value = "/invoiceVerify/listVerifyInvoices",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    ListInvoiceResult listVerifyInvoices(@ApiParam(value = "发票信息查询请求" ,required=true )  @RequestBody ListInvoiceRequest request);


    /**
     * The bound parameter is named showVerifyInvoice but its type is UpdateVerifyPromptRequest,
     * while the client call on the same path expects MsUpdateVerifyPromptRequest, a different
     * declared type.
     */
    @ApiOperation(value = "显示华川获取验真后的发票异常更新", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/invoiceVerify/updateInvoiceVerifyPrompt",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response updateInvoiceVerifyPrompt(@ApiParam(value = "显示华川获取验真后的发票异常更新" ,required=true )  @RequestBody UpdateVerifyPromptRequest showVerifyInvoice);


    /**
     * Takes one VerifyRequest where /invoiceVerify/batchUpload takes a BatchVerifyRequest, and
     * answers with the generic Response instead of BatchVerifyResult.
     */
    @ApiOperation(value = "发票查验请求上传", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/invoiceVerify/upload",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response upload(@ApiParam(value = "发票查验请求" ,required=true )  @RequestBody VerifyRequest verifyRequest);

}
