package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBySourceInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryByTargetInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.seller.openapi.model.BillSearchRequest;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 单据查询相关接口
 */
@Api(value = "billQueryApi", description = "the billQuery API")
public interface BillQueryApi {
    /**
     * 单据查询 head-mode/list
     */
    @ApiOperation(value = "单据查询头明细模式", notes = "", response = BillResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
    }, tags={ "BillQuery" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = BillResponse.class) })
    @PostMapping(value = "seller/head-mode/list", produces = { "application/json" })
    BillResponse getBillList(@ApiParam(value = "请求体",required=true ) @RequestBody BillSearchRequest request);
    
    /**
     * 查询合并后单据号码
     */
    @ApiOperation(value = "查询合并后单据号码(进项模块调用)", notes = "", response = TargetBillNoResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
    }, tags={ "BillQuery" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = TargetBillNoResponse.class) })
    @PostMapping(value = "seller/bill/getTargetBillNo", produces = { "application/json" })
    TargetBillNoResponse queryTargetBillNo(@ApiParam(value = "原单ID") @RequestBody TargetBillNoRequest request);
    
    /**
     * 根据业务单id查询"删除"状态的明细
     */
    @ApiOperation(value = "根据业务单号查询删除状态的明细", notes = "", response = BillDetailListResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
    }, tags={ "BillQuery" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = BillDetailListResponse.class) })
    @PostMapping(value = "seller/bill/queryDeletedItemsByBillId", produces = { "application/json" })
    BillDetailListResponse queryDeletedItemsByBillId(@ApiParam(value = "业务单ID") @RequestBody GetBillItemsListRequest request);


    /**
     * 单据查询明细组合条件
     */
    @ApiOperation(value = "单据查询头模式包含组合信息", notes = "", response = BillWithCombResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
    }, tags={ "BillQuery" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = BillWithCombResponse.class) })
    @PostMapping(value = "seller/head-mode/listWithCombCondition", produces = { "application/json" })
    BillWithCombResponse getBillListWithCombCondition(@ApiParam(value = "请求体",required=true ) @RequestBody BillSearchRequest request);

    /**
     * 单据查询明细组合条件
     * 查询结果为明细
     * 明细组合条件单据模式查询
     */
    @ApiOperation(value = "单据查询明细模式", notes = "", response = BillDetailResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
    }, tags={ "BillQuery" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillDetailWithCombResponse.class) })
    @PostMapping(value = "seller/detail-mode/listWithCombCondition", produces = { "application/json" })
    BillDetailWithCombResponse getBillListByDetailWithCombCondition(@ApiParam(value = "请求体",required=true ) @RequestBody BillSearchRequest request);

    /**
     * 根据结算单号查询源业务单"删除"状态的明细
     */
    @ApiOperation(value = "根据结算单号查询源业务单删除状态的明细", notes = "", response = BillDetailListResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
    }, tags={ "BillQuery" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = BillDetailListResponse.class) })
    @PostMapping(value = "seller/bill/querySourceDeletedItemsByNewBillId", produces = { "application/json" })
    BillDetailListResponse querySourceDeletedItemsByNewBillId(@ApiParam(value = "业务单ID") @RequestBody GetBillItemsListRequest request);


    /**
     * 单据原单查询接口,这里传递的是一个结果单号查询出构成结果单的原单信息
     */
    @ApiOperation(value = "根据结果单查询原单信息", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags = { "BillSource", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果") })
    @RequestMapping(value = "/bill_source/by-target-info",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<List<BillSourceRelationship>> querySourceRelByTargetInfo(@RequestBody QueryByTargetInfoRequest request);

    /**
     * 单据查询结果接口,这里传递的是一个原单单号查询结果单信息
     */
    @ApiOperation(value = "根据原单查询结果单据信息", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags = { "BillSource", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果") })
    @RequestMapping(value = "/bill-source/by-source-info",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<List<BillSourceRelationship>> querySourceRelBySourceInfo(@RequestBody QueryBySourceInfoRequest request);

    /**
     * 查询结果单接口
     */
    @ApiOperation(value = "查询结果单信息", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags = { "BillSource", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果") })
    @RequestMapping(value = "/bill-source/query-target",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<List<OrdSalesbillVO>> queryTargetInfo(@RequestBody QueryTargetRequest request);

}
