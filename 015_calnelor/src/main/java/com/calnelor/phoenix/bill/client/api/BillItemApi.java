/*
 * Declares the HTTP contract for working on bill line items. It covers reading a bill with its
 * items, fetching candidate bills and items for merging from an ES store, merging items with a
 * validation preview, and splitting items with a preview. It also covers combining items, rolling
 * a combination back, auto-merging the items of a settlement bill, and a check-then-abandon pair
 * adapted to the ant-result-bill endpoints. Every operation is a POST with a JSON body and JSON
 * output, documented by Swagger under the x-access-token authorization. Each preview or check
 * operation sits beside the operation it precedes.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.CombBillItemRequest;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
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

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Swagger lists the interface under billItem. Individual operations are tagged BillItem, except
 * getBillItemsList, which is tagged BillOperation.
 */
@Api(value = "billItem", description = "the billItem API")
public interface BillItemApi {

    /**
     * The Java method name getBillItemsList differs from the mapped path getBillItemsByBillId.
     * HTTP callers use the path; Java callers of the interface use the method name.
     */
    @ApiOperation(value = "查询单据及明细详情", notes = "", response = BillDetailListResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
     }, tags={ "BillOperation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = BillDetailListResponse.class) })
    @RequestMapping(value = "/billItem/getBillItemsByBillId",
        produces = "application/json", 
        method = RequestMethod.POST)
  BillDetailListResponse getBillItemsList(@ApiParam("查询单据明细详情")  @RequestBody GetBillItemsListRequest request);


    /**
     * Per the operation text, this fetches bills and items waiting to be merged, selected by the
     * conditions in GetPreMergeBillItemDataFromEsRequest. The result comes back as the dedicated
     * PreMergeBillItemDataResponse rather than the generic Response.
     */
    @ApiOperation(value = "按条件从ES库中获取单据及明细信息", notes = "", response = PreMergeBillItemDataResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
     }, tags={ "BillItem", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = PreMergeBillItemDataResponse.class) })
    @RequestMapping(value = "/billItem/getPreMergeBillItemDataFromEs",
        produces = "application/json", 
        method = RequestMethod.POST)
    PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs(@ApiParam("按条件从ES库中获取待合并单据及明细")  @RequestBody GetPreMergeBillItemDataFromEsRequest request);


    /**
     * Merging and its preview take separate request types, MergeBillItemRequest and
     * MergeBillItemValidatePreviewRequest, so the two bodies are built separately even when they
     * describe the same merge.
     */
    @ApiOperation(value = "单据下明细合并", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
     }, tags={ "BillItem", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/mergeBillItem",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response mergeBillItem(@ApiParam("单据下明细合并")  @RequestBody MergeBillItemRequest request);


    /**
     * The preview validates a planned merge and answers with a plain Response, whose payload type
     * the interface does not declare.
     */
    @ApiOperation(value = "单据下明细合并前校验预览", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
     }, tags={ "BillItem", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/mergeBillItemValidatePreview",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response mergeBillItemValidatePreview(@ApiParam("单据下明细合并前校验预览")  @RequestBody MergeBillItemValidatePreviewRequest request);



    /**
     * Split and its preview mirror the merge pair: SplitBillItemRequest here and
     * SplitBillItemPreviewRequest on the preview path, each answered with an untyped Response.
     */
    @ApiOperation(value = "单据明细拆分", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
     }, tags={ "BillItem", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/splitBillItem",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response splitBillItem(@ApiParam("单据下明细拆分")  @RequestBody SplitBillItemRequest request);



    @ApiOperation(value = "单据下明细拆分预览", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillItem", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/splitBillItemPreview",
            produces = "application/json",
            method = RequestMethod.POST)
    Response splitBillItemPreview(@ApiParam("单据下明细拆分预览")  @RequestBody SplitBillItemPreviewRequest request);


    /**
     * Two combination operations exist. combBillItem on /billItem/combBillItem returns a plain
     * Response, while combinationBillItem on /billItem/combinationBillItem returns
     * BillInfoResponse, so callers pick the path by the result type they need.
     */
    @ApiOperation(value = "单据下明细组合", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillItem", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/combBillItem",
            produces = "application/json",
            method = RequestMethod.POST)
    Response combBillItem(@ApiParam("单据下明细组合")  @RequestBody CombBillItemRequest request);


    @ApiOperation(value = "单据明细组合", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillItem", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/combinationBillItem",
            produces = "application/json",
            method = RequestMethod.POST)
    BillInfoResponse combinationBillItem(@ApiParam("单据明细组合")  @RequestBody CombinationBillItemRequest request);

    /**
     * Per the operation text, this revokes a combined bill using
     * RollBackCombinationBillItemRequest. That type is separate from the AntBillAbandonRequest
     * taken by the two ant-result-bill operations below.
     */
    @ApiOperation(value = "撤销组合单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillItem", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/rollBackCombinationBillItem",
            produces = "application/json",
            method = RequestMethod.POST)
    Response rollBackCombinationBillItem(@ApiParam("撤销组合单据")  @RequestBody RollBackCombinationBillItemRequest request);

    /**
     * Per the operation text, this merges the items of a settlement bill. It answers with
     * BillDetailListResponse, the same type getBillItemsList returns, so merged items can be read
     * in the same shape as a normal item listing.
     */
    @ApiOperation(value = "单据(结算单)明细合并", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillItem", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/autoMergeItemList4Bill",
            produces = "application/json",
            method = RequestMethod.POST)
    BillDetailListResponse autoMergeItemList4Bill(@ApiParam("单据(结算单)明细合并")  @RequestBody AutoMergeBillItemRequest request);

    /**
     * The pre-check and the abandon operation both take AntBillAbandonRequest and both return
     * Response typed with AntBillAbandonVo. One payload can therefore be posted here first and
     * then sent unchanged to rollBackCombinationAntBillItem.
     */
    @ApiOperation(value = "撤销组合单据预检（适配中台业务单-/ant-result-bill/abandon-check 接口）", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillItem", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/rollBackCombinationAntBillItemPreCheck",
            produces = "application/json",
            method = RequestMethod.POST)
    Response<AntBillAbandonVo> rollBackCombinationAntBillItemPreCheck(@ApiParam("撤销组合单据")  @RequestBody AntBillAbandonRequest request);

    /**
     * This operation and the pre-check above carry the same ApiParam text as
     * rollBackCombinationBillItem. Their Swagger parameter descriptions therefore do not tell the
     * three apart; only their paths and operation values do.
     */
    @ApiOperation(value = "撤销组合单据(适配中台业务单-/ant-result-bill/abandon 接口)", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillItem", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billItem/rollBackCombinationAntBillItem",
            produces = "application/json",
            method = RequestMethod.POST)
    Response<AntBillAbandonVo> rollBackCombinationAntBillItem(@ApiParam("撤销组合单据")  @RequestBody AntBillAbandonRequest request);
}
