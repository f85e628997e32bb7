/*
 * Declares the bill-item editing contract as Spring request mappings. Every method is a POST that
 * produces JSON, and each operation carries the "BillOperation" Swagger tag. It covers saving
 * edited items, parsing an uploaded goods file, syncing and querying goods, querying changeable
 * items, recalculating unit prices and amounts, and changing items. Three methods share
 * ItemChangedRequest as their body: changeItem, qianniuItemChange and splitQuantityAndIssue. The
 * request path alone decides which operation runs. Two more, queryChangeableItems and
 * queryItemGoods, share QueryChangeableItemRequest.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.AntQueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ChangeableItemResult;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.ItemChangedRequest;
import com.calnelor.phoenix.bill.client.model.ItemRecalculateRequest;
import com.calnelor.phoenix.bill.client.model.ModifyItemGoodsRequest;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

public interface BillItemOperationApi {

    /**
     * 更新单据明细.
     */
    @ApiOperation(value = "保存修改后的业务单明细数据", notes = "", response = BillMainInfoResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = BillEditItemInfoResponse.class)})
    @RequestMapping(value = "/billOperation/saveBillItemEditInfo",
        produces = {"application/json"},
        method = RequestMethod.POST)
    BillEditItemInfoResponse saveBillItemEditInfo(@ApiParam(value = "保存修改后的业务单明细数据") @RequestBody BillEditItemInfoRequest request);

    /**
     * 解析导入的商品明细文件.
     */
    @ApiOperation(value = "解析导入的商品明细", notes = "", response = BillMainInfoResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = ParseBillGoodsItemResponse.class)})
    @RequestMapping(value = "/billOperation/paserGoods",
        produces = {"application/json"},
        method = RequestMethod.POST)
    ParseBillGoodsItemResponse parseGoodsFile(@RequestParam(value = "salesbillId") Long salesbillId, @RequestParam(value = "file") MultipartFile multipartFile);

    /**
     * 同步商品数据.
     */
    @ApiOperation(value = "同步商品数据", notes = "", response = BillMainInfoResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billOperation/synchroGoods",
        produces = {"application/json"},
        method = RequestMethod.POST)
    Response synchroGood(@RequestBody CenterGoodsSynchroRequest request);

    /**
     * 查询商品.
     */
    @ApiOperation(value = "查询商品", notes = "", response = BillMainInfoResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/manager/queryGoods",
        produces = {"application/json"},
        method = RequestMethod.POST)
    QueryGoodsResponse queryGoods(@RequestBody QueryGoodsRequest request);

    /**
     * 查询可变数据.
     */
    @ApiOperation(value = "查询可变更数据", notes = "", response = BillMainInfoResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/query/changeable-items",
        produces = {"application/json"},
        method = RequestMethod.POST)
    Response<ChangeableItemResult> queryChangeableItems(@RequestBody QueryChangeableItemRequest request);

    /**
     * 查询可变数据.
     */
    @ApiOperation(value = "查询可变更数据", notes = "", response = BillMainInfoResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/query/ant-changeable-items",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response<ChangeableItemResult> queryAntChangeableItems(@RequestBody AntQueryChangeableItemRequest request);

    /**
     * 查询明细数据.
     */
    @ApiOperation(value = "查询明细数据", notes = "", response = BillMainInfoResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/query/es-items",
        produces = {"application/json"},
        method = RequestMethod.POST)
    Response queryItemGoods(@RequestBody QueryChangeableItemRequest request);

    /**
     * 重算明细单价金额.
     */
    @ApiOperation(value = "重算明细单价金额", notes = "", response = BillMainInfoResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/item/recalculate",
        produces = {"application/json"},
        method = RequestMethod.POST)
    Response itemRecalculate(@RequestBody ItemRecalculateRequest request);

    /**
     * 修改明细.
     */
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/item/change",
        produces = {"application/json"},
        method = RequestMethod.POST)
    Response changeItem(@RequestBody ItemChangedRequest request);
    /**
     * 千牛修改明细.
     */
    @ApiOperation(value = "牵牛修改明细", notes = "", response = BillMainInfoResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/qianniu/item/change",
        produces = {"application/json"},
        method = RequestMethod.POST)
    Response qianniuItemChange(@RequestBody ItemChangedRequest request);

    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/item/goods/change",
        produces = {"application/json"},
        method = RequestMethod.POST)
    Response modifyItemGoods(@RequestBody ModifyItemGoodsRequest request);

    /**
     * Per its operation text, this splits an item's quantity and issues an invoice. The body is a
     * single ItemChangedRequest object, even though the parameter is named requestList. Callers
     * send the same shape as for changeItem and qianniuItemChange; only the path differs. The
     * result is Response<List<Include>>, a list rather than one value. Callers should therefore
     * expect zero or more Include entries, not a single record.
     */
    @ApiOperation(value = "拆分数量并开票", notes = "", response = BillMainInfoResponse.class,
            authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/item/split-quantity-and-issue",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response<List<Include>> splitQuantityAndIssue(@RequestBody ItemChangedRequest requestList);
}
