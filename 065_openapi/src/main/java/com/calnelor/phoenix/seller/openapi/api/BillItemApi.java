/*
 * Declares the bill item HTTP contract: each method pairs Swagger documentation with a Spring POST
 * mapping that binds a JSON request body, and an implementing controller inherits these mappings,
 * with its own class-level prefix placed in front. The operations combine bill items, undo a
 * combination, merge settlement bill detail lines, split items, and pre-check or perform an
 * abandon for items combined from upstream business bills.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonVo;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The description string feeds generated API docs only; routing comes entirely from the
 * method-level mappings below.
 */
@Api(value = "billItem", description = "the billItem API")
public interface BillItemApi {

    /**
     * Combines bill items and returns the resulting bill; the documented response class is the
     * generic Response, so generated docs show that wrapper rather than BillInfoResponse.
     */
    @ApiOperation(value = "单据明细组合", notes = "", response = Response.class, authorizations = {
            @Authorization(value="X-Access-Token")
    }, tags={ "BillItem" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/combinationBillItem",
        produces = "application/json", 
        method = RequestMethod.POST)
    BillInfoResponse combinationBillItem(@ApiParam(value = "单据明细组合"  )  @RequestBody CombinationBillItemRequest request);


    /**
     * Undoes a combination; unlike combinationBillItem it returns the generic Response wrapper
     * rather than a bill.
     */
    @ApiOperation(value = "撤销组合单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value="X-Access-Token")
    }, tags={ "BillItem" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/rollBackCombinationBillItem",
            produces = "application/json",
            method = RequestMethod.POST)
    Response rollBackCombinationBillItem(@ApiParam(value = "撤销组合单据"  )  @RequestBody RollBackCombinationBillItemRequest request);


    /**
     * Merges detail lines of a settlement bill and returns the resulting detail list in
     * BillDetailListResponse, while the docs still advertise the generic Response.
     */
    @ApiOperation(value = "单据(结算单)明细合并", notes = "", response = Response.class, authorizations = {
            @Authorization(value="X-Access-Token")
    }, tags={ "BillItem" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/autoMergeItemList4Bill",
            produces = "application/json",
            method = RequestMethod.POST)
    BillDetailListResponse autoMergeItemList4Bill(@ApiParam(value = "单据(结算单)明细合并"  )  @RequestBody AutoMergeBillItemRequest request);
    
    /**
     * Splits an item under a bill; the path sits under /billItemAR/ rather than /billItem/, and
     * the security scheme is named in lowercase, so it resolves only against a scheme with that
     * exact spelling.
     */
    @ApiOperation(value = "单据明细拆分", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillItem"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billItemAR/splitBillItemAR",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response splitBillItemAR(@ApiParam(value = "单据下明细拆分") @RequestBody SplitBillItemRequest request);

    /**
     * Pre-check for abandoning combined items, mirroring an upstream
     * /ant-result-bill/abandon-check call; it takes the same AntBillAbandonRequest as the abandon
     * operation and reports the outcome in AntBillAbandonVo.
     */
    @ApiOperation(value = "撤销组合单据预检（适配中台业务单-/ant-result-bill/abandon-check 接口）", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillItem"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billItem/rollBackCombinationAntBillItemPreCheck",
            produces = "application/json",
            method = RequestMethod.POST)
    Response<AntBillAbandonVo> rollBackCombinationAntBillItemPreCheck(@ApiParam(value = "撤销组合单据") @RequestBody AntBillAbandonRequest request);

    /**
     * Performs the abandon that the pre-check above inspects; with identical request and result
     * types a client can reuse one body for both calls, though nothing in this interface enforces
     * calling the check first.
     */
    @ApiOperation(value = "撤销组合单据(适配中台业务单-/ant-result-bill/abandon 接口)", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillItem"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billItem/rollBackCombinationAntBillItem",
            produces = "application/json",
            method = RequestMethod.POST)
    Response<AntBillAbandonVo> rollBackCombinationAntBillItem(@ApiParam(value = "撤销组合单据") @RequestBody AntBillAbandonRequest request);
}
