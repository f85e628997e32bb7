/*
 * Declares the open API v2 HTTP contract for reading business orders, with no logic of its own.
 * Each method binds a POST path under open/bill to a JSON request body and a typed JSON response.
 * Swagger annotations list every operation under the openApi-V2 tag. Implementers supply the
 * behaviour, while the path, HTTP method and content type come from the annotations here, which
 * both caller and implementer must match.
 */
package com.calnelor.phoenix.bill.client.api.openv2;

import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderQueryStatusRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderQueryStatusV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderSaveQueryConditionRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.QuerySingleRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Every endpoint is POST, including the pure lookups, so even a single query sends its criteria in
 * a JSON body rather than as URL parameters.
 */
public interface BillQueryApi {

    /**
     * Looks up one business order: the QuerySingleRequest body carries the criteria, and a single
     * BizOrderV2Response comes back.
     */
    @ApiOperation(value = "业务单张查询",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "open/bill/querySingle",
            produces = {"application/json"})
    BizOrderV2Response querySingleV2(
            @ApiParam(value = "抛消息的头信息") @RequestBody QuerySingleRequest request);

    /**
     * Returns a page of business orders. It takes the same BizOrderPageQueryRequest type as
     * queryPageItem, so one request object can drive either order-level or item-level paging.
     */
    @ApiOperation(value = "业务单批量查询",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "open/bill/queryBatch",
            produces = {"application/json"})
    BizOrderPageV2Response queryBatch(
            @ApiParam(value = "抛消息的头信息") @RequestBody BizOrderPageQueryRequest request);

    /**
     * Pages through order line items rather than whole orders, which is why it returns
     * BizOrderItemPageV2Response even though its request type matches queryBatch.
     */
    @ApiOperation(value = "业务明细查询",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "open/bill/queryPageItem",
            produces = {"application/json"})
    BizOrderItemPageV2Response queryPageItem(
            @ApiParam(value = "抛消息的头信息") @RequestBody BizOrderPageQueryRequest request);

    /**
     * Stores a query condition for later single-point lookups; the result is wrapped in
     * OpenV2Response with a String payload.
     */
    @ApiOperation(value = "保存单点查询条件",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "open/bill/saveQueryCondition",
            produces = {"application/json"})
    OpenV2Response<String> saveQueryCondition(@RequestBody BizOrderSaveQueryConditionRequest request);


    /**
     * The body is a bare JSON array of Long order ids, and the reply is a bare list of strings
     * rather than an OpenV2Response envelope, so callers must parse it differently from the other
     * endpoints.
     */
    @ApiOperation(value = "根据批次号查询原单号（示例商贸）",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "open/bill/queryOriginalBillNo",
            produces = {"application/json"})
    List<String> queryOriginalBillNo(
        @ApiParam(value = "抛消息的头信息") @RequestBody List<Long> bizOrderIds);

    @ApiOperation(value = "根据业务单号查询发票状态（客服机器人对接）",
            notes = "",
            response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "open/bill/queryStatus",
            produces = {"application/json"})
    BizOrderQueryStatusV2Response queryStatus(@RequestBody BizOrderQueryStatusRequest request);

}
