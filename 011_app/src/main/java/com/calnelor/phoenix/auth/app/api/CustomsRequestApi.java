/*
 * Declares the HTTP contract for customs payment forms as a Spring MVC interface whose annotations
 * both map each route under /customsRequest and describe it to Swagger. A controller implementing
 * it takes on these mappings. The list and count routes take the same SearchCustomsPaymentForm
 * body, so one filter can drive both a page of rows and its counts. The summary and update routes
 * take the same CustomsPaymentFormSubmit body. Every operation produces JSON and documents the
 * X-Access-Token and X-Operation-Token authorizations.
 */
package com.calnelor.phoenix.auth.app.api;

import com.calnelor.phoenix.auth.app.model.CustomsDeductionRequest;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormExport;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormResponse;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormSubmit;
import com.calnelor.phoenix.auth.app.model.CustomsPaymentFormSummaryResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthTabsResponse;
import com.calnelor.phoenix.auth.app.model.SearchCustomsPaymentForm;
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

/**
 * Groups the seven operations under the customsRequest Swagger API and the CustomsRequest tag.
 */
@Api(value = "customsRequest", description = "the customsRequest API")
public interface CustomsRequestApi {


    /**
     * One POST route serves both selecting and deselecting forms for deduction, per its summary
     * text; it takes a CustomsDeductionRequest and answers with the generic Response.
     */
    @ApiOperation(value = "海关缴款书 抵扣勾选/撤销勾选", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "CustomsRequest", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class),
          })
    @RequestMapping(value = "/customsRequest/customsPaymentForm/deduction",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response customsPaymentDeduction(@ApiParam(value = "request" ,required=true )  @RequestBody CustomsDeductionRequest request);


    /**
     * Returns a GetAuthTabsResponse rather than the generic Response, so callers read counts from
     * that type's fields.
     */
    @ApiOperation(value = "海关缴款书列表count", notes = "", response = GetAuthTabsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "CustomsRequest", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = GetAuthTabsResponse.class),
          })
    @RequestMapping(value = "/customsRequest/customsPaymentForm/count",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    GetAuthTabsResponse customsPaymentFormCount(@ApiParam(value = "request" ,required=true )  @RequestBody SearchCustomsPaymentForm request);


    /**
     * Export still produces application/json, so the result comes back inside a Response rather
     * than as a raw file body.
     */
    @ApiOperation(value = "海关缴款书导出", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "CustomsRequest", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class),
          })
    @RequestMapping(value = "/customsRequest/customsPaymentForm/export",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response customsPaymentFormExport(@ApiParam(value = "request" ,required=true )  @RequestBody CustomsPaymentFormExport request);


    /**
     * Shares its path with customsPaymentUpdate; Spring tells the two apart only by method, POST
     * here and PUT there, so changing either method or path can make the mappings clash.
     */
    @ApiOperation(value = "海关缴款书列表查询", notes = "", response = CustomsPaymentFormResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "CustomsRequest", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = CustomsPaymentFormResponse.class),
          })
    @RequestMapping(value = "/customsRequest/customsPaymentForm/list",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CustomsPaymentFormResponse customsPaymentFormList(@ApiParam(value = "request" ,required=true )  @RequestBody SearchCustomsPaymentForm request);


    /**
     * Uses the same CustomsPaymentFormSubmit body as the update route but sits under /summary/list
     * and returns a CustomsPaymentFormSummaryResponse.
     */
    @ApiOperation(value = "海关缴款书 抵扣勾选/撤销勾选 汇总列表", notes = "", response = CustomsPaymentFormSummaryResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "CustomsRequest", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = CustomsPaymentFormSummaryResponse.class),
          })
    @RequestMapping(value = "/customsRequest/customsPaymentForm/summary/list",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CustomsPaymentFormSummaryResponse customsPaymentSummary(@ApiParam(value = "request" ,required=true )  @RequestBody CustomsPaymentFormSubmit request);


    /**
     * PUT on the list path edits the effective tax amount; per the parameter note, callers fill
     * taxBillNo to pick the form and effectiveTaxAmount for the new value.
     */
    @ApiOperation(value = "海关缴款书有效税款金额修改", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "CustomsRequest", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class),
          })
    @RequestMapping(value = "/customsRequest/customsPaymentForm/list",
        produces = { "application/json" }, 
        method = RequestMethod.PUT)
    Response customsPaymentUpdate(@ApiParam(value = "request 修改时填写taxBillNo 和 effectiveTaxAmount参数" ,required=true )  @RequestBody CustomsPaymentFormSubmit request);

    /**
     * Takes no body or parameters, and its 200 response is documented as OK rather than response
     * like the other operations.
     */
    @ApiOperation(value = "申请统计跳转", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "CustomsRequest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "OK", response = Response.class) })
    @RequestMapping(value = "/customsRequest/statisticalJump",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response statisticalJump();

}
