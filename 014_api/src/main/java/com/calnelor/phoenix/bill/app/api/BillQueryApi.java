/*
 * Declares the bill query endpoints as an annotated Spring interface, each a POST that reads a
 * JSON request body and carries Swagger metadata. Most operations come in pairs: the AR version
 * sits under "seller/" and the AP version under "purchase/", and both take the same
 * BillSearchRequest. Head mode lists bill headers as a BillResponse, and its detail/list path
 * expands line items into a BillItemResponse. Detail mode lists rows as a BillDetailResponse. Each
 * mode also has a summary path that returns a BillSummaryResponse. Two lookups under "/queryBill/"
 * find sales bills by number. They have no AR/AP pair, and they return a List of BillMainExt and a
 * QueryBillItemResponse.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.app.api.model.BillSearchRequest;
import com.calnelor.phoenix.bill.app.api.model.QueryBillModel;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "BillQuery", description = "the BillQuery API")
public interface BillQueryApi {

    //AR单据查询以头信息列表形式展现
    @ApiOperation(value = "单据查询头明细模式-AR", notes = "", response = BillResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillResponse.class) })
    @PostMapping(value = "seller/head-mode/list",
        produces = { "application/json" })
    BillResponse getBillListAR(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //AP单据查询以头信息列表形式展现
    @ApiOperation(value = "单据查询头明细模式-AP", notes = "", response = BillResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillResponse.class) })
    @PostMapping(value = "purchase/head-mode/list",
        produces = { "application/json" })
    BillResponse getBillListAP(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //AR单据查询以明细信息列表形式展现
    @ApiOperation(value = "单据查询明细模式-AR", notes = "", response = BillDetailResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillDetailResponse.class) })
    @PostMapping("seller/detail-mode/list")
    BillDetailResponse getBillListByDetailAR(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //AP单据查询以明细信息列表形式展现
    @ApiOperation(value = "单据查询明细模式-AP", notes = "", response = BillDetailResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillDetailResponse.class) })
    @PostMapping("purchase/detail-mode/list")
    BillDetailResponse getBillListByDetailAP(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //AR展开单据明细
    @ApiOperation(value = "单据明细列表-AR", notes = "", response = BillItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillItemResponse.class) })
    @PostMapping("seller/head-mode/detail/list")
    BillItemResponse getBillDetailListAR(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //AP展开单据明细
    @ApiOperation(value = "单据明细列表-AP", notes = "", response = BillItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillItemResponse.class) })
    @PostMapping("purchase/head-mode/detail/list")
    BillItemResponse getBillDetailListAP(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //AR单据查询以头信息列表形式展现的情况下统计数据
    @ApiOperation(value = "获取单据统计信息-头明细模式-AR", notes = "", response = BillSummaryResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class) })
    @PostMapping("seller/head-mode/summary")
    BillSummaryResponse summaryBillAR(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //AP单据查询以头信息列表形式展现的情况下统计数据
    @ApiOperation(value = "获取单据统计信息-头明细模式-AP", notes = "", response = BillSummaryResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class) })
    @PostMapping("purchase/head-mode/summary")
    BillSummaryResponse summaryBillAP(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //AR单据查询以明细信息列表形式展现的情况下统计数据
    @ApiOperation(value = "获取单据统计信息-明细模式-AR", notes = "", response = BillSummaryResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class) })
    @PostMapping("seller/detail-mode/summary")
    BillSummaryResponse summaryByDetailAR(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //AP单据查询以明细信息列表形式展现的情况下统计数据
    @ApiOperation(value = "获取单据统计信息-明细模式-AP", notes = "", response = BillSummaryResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = BillSummaryResponse.class) })
    @PostMapping("purchase/detail-mode/summary")
    BillSummaryResponse summaryByDetailAP(@ApiParam(value = "请求体", required = true)  @RequestBody BillSearchRequest searchRequest);

    //根据销售清单编号查询销售单数据
    @ApiOperation(value = "根据单号查询单据信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping("/queryBill/querySalesbillByNo")
    List<BillMainExt> querySalesbillByBillNo(@ApiParam(value = "请求体", required = true)  @RequestBody QueryBillModel queryBillModel);

    //根据销售清单编号查询销售单明细数据
    @ApiOperation(value = "根据单号查询单据明细信息", notes = "", response = QueryBillItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillQuery", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping("/queryBill/querySalesbillItemByNo")
    QueryBillItemResponse querySalesbillItemByBillNo(@ApiParam(value = "请求体", required = true)  @RequestBody QueryBillItemModel queryBillItemModel);
}
