/*
 * Declares the bill item endpoints for merging and splitting detail lines under a bill, in two
 * parallel sets: one under /billItemAR and one under /billItemAP. Each set has the same five
 * operations with the same request types: fetch bills and items from ES by condition, validate and
 * preview a merge, merge, preview a split, and split. The AR and AP methods differ only in name
 * and path, so a change to a shared request model reaches both sets. Each call is a separate
 * request, and nothing in the signatures links a preview to the merge or split that follows it.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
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
 * Registered under the billItem Swagger API. Every operation here is tagged BillItem, which is the
 * same tag the bill history endpoints carry.
 */
@Api(value = "billItem", description = "the billItem API")
public interface BillItemApi {

    /**
     * Merges detail lines within a bill on the AR side, taking MergeBillItemRequest. It returns
     * the generic Response rather than a typed merge result.
     */
    @ApiOperation(value = "单据下明细合并", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItemAR/mergeBillItemAR",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response mergeBillItemAR(@ApiParam(value = "单据下明细合并" )  @RequestBody MergeBillItemRequest request);    

     /**
      * Validates and previews an AR merge. It takes its own MergeBillItemValidatePreviewRequest
      * rather than MergeBillItemRequest, so the preview input and the merge input are bound from
      * separate models.
      */
     @ApiOperation(value = "单据下明细合并前校验预览", notes = "", response = Response.class, authorizations = {
     @Authorization(value = "x-access-token") }, tags={ "BillItem", })
     @ApiResponses(value = { 
     @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
     @RequestMapping(value = "/billItemAR/mergeBillItemValidatePreviewAR",
     produces = { "application/json" }, 
     method = RequestMethod.POST)
     Response mergeBillItemValidatePreviewAR(@ApiParam(value = "单据下明细合并前校验预览" )  @RequestBody MergeBillItemValidatePreviewRequest request);        
     
     
    /**
     * Splits a detail line on the AR side. The body is bound from SplitBillItemRequest and the
     * answer is a generic Response.
     */
    @ApiOperation(value = "单据明细拆分", notes = "", response = Response.class, authorizations = {
    @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItemAR/splitBillItemAR",
    produces = { "application/json" }, 
    method = RequestMethod.POST)
    Response splitBillItemAR(@ApiParam(value = "单据下明细拆分" )  @RequestBody SplitBillItemRequest request);  

    /**
     * Previews an AR split. Like the merge preview, it uses a dedicated request type,
     * SplitBillItemPreviewRequest, instead of the split request itself.
     */
    @ApiOperation(value = "单据下明细拆分预览", notes = "", response = Response.class, authorizations = {
    @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItemAR/splitBillItemPreviewAR",
    produces = { "application/json" }, 
    method = RequestMethod.POST)
    Response splitBillItemPreviewAR(@ApiParam(value = "单据下明细拆分预览" )  @RequestBody SplitBillItemPreviewRequest request);      
           
    /**
     * Fetches from ES the bills and detail lines that are candidates for an AR merge, matching the
     * conditions in GetPreMergeBillItemDataFromEsRequest. Unlike the other operations it returns a
     * typed PreMergeBillItemDataResponse, and both Swagger annotations document that type.
     */
    @ApiOperation(value = "按条件从ES库中获取单据及明细信息", notes = "", response = PreMergeBillItemDataResponse.class, authorizations = {
    @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "统一返回", response = PreMergeBillItemDataResponse.class) })
    @RequestMapping(value = "/billItemAR/getPreMergeBillItemDataFromEsAR",
    produces = { "application/json" }, 
    method = RequestMethod.POST)
    PreMergeBillItemDataResponse getPreMergeBillItemDataFromEsAR(@ApiParam(value = "按条件从ES库中获取待合并单据及明细" )  @RequestBody GetPreMergeBillItemDataFromEsRequest request);   
    
    
    ////////////////////////////////////////以下为AP相关////////////////////////////////////////////////////////////////    
    

    @ApiOperation(value = "单据下明细合并", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItemAP/mergeBillItemAP",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response mergeBillItemAP(@ApiParam(value = "单据下明细合并" )  @RequestBody MergeBillItemRequest request);    

     /**
      * Validates and previews an AP merge, sharing MergeBillItemValidatePreviewRequest with the AR
      * side. Like every AP method here, it mirrors its AR twin with only the /billItemAP path and
      * the method name changed.
      */
     @ApiOperation(value = "单据下明细合并前校验预览", notes = "", response = Response.class, authorizations = {
     @Authorization(value = "x-access-token") }, tags={ "BillItem", })
     @ApiResponses(value = { 
     @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
     @RequestMapping(value = "/billItemAP/mergeBillItemValidatePreviewAP",
     produces = { "application/json" }, 
     method = RequestMethod.POST)
     Response mergeBillItemValidatePreviewAP(@ApiParam(value = "单据下明细合并前校验预览" )  @RequestBody MergeBillItemValidatePreviewRequest request);        
     
     
    /**
     * Splits a detail line on the AP side, using the same SplitBillItemRequest body as the AR
     * split.
     */
    @ApiOperation(value = "单据明细拆分", notes = "", response = Response.class, authorizations = {
    @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItemAP/splitBillItemAP",
    produces = { "application/json" }, 
    method = RequestMethod.POST)
    Response splitBillItemAP(@ApiParam(value = "单据下明细拆分" )  @RequestBody SplitBillItemRequest request);  

    /**
     * Previews an AP split, bound from SplitBillItemPreviewRequest as on the AR side.
     */
    @ApiOperation(value = "单据下明细拆分预览", notes = "", response = Response.class, authorizations = {
    @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItemAP/splitBillItemPreviewAP",
    produces = { "application/json" }, 
    method = RequestMethod.POST)
    Response splitBillItemPreviewAP(@ApiParam(value = "单据下明细拆分预览" )  @RequestBody SplitBillItemPreviewRequest request);      
           
    /**
     * AP version of the ES fetch. It has the same request and typed response as the AR fetch and
     * differs only in its path and method name.
     */
    @ApiOperation(value = "按条件从ES库中获取单据及明细信息", notes = "", response = PreMergeBillItemDataResponse.class, authorizations = {
    @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
    @ApiResponse(code = 200, message = "统一返回", response = PreMergeBillItemDataResponse.class) })
    @RequestMapping(value = "/billItemAP/getPreMergeBillItemDataFromEsAP",
    produces = { "application/json" }, 
    method = RequestMethod.POST)
    PreMergeBillItemDataResponse getPreMergeBillItemDataFromEsAP(@ApiParam(value = "按条件从ES库中获取待合并单据及明细" )  @RequestBody GetPreMergeBillItemDataFromEsRequest request);        
}
