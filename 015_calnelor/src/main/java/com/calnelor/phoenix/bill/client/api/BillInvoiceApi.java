/*
 * Declares the bill service's invoice-facing HTTP contract as Spring-mapped interface methods,
 * with Swagger annotations supplying the documentation and the "x-access-token" authorization
 * name. Every endpoint is a POST that produces JSON. Most take their input as the JSON request
 * body, either a bare Long batch number, a list of Long ids, or a request object. The optional
 * "queryItem" flag and the "batchNo"/"ruleId" pair are sent as query parameters instead. The
 * lookups fetch bills, their items and their mappings to source or auto-merged bills, by bill id,
 * batch number or item id. The pre-invoice endpoints are callbacks that take lists of batch
 * numbers.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.AutoBillRelationResponse;
import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse;
import com.calnelor.phoenix.bill.client.model.BillBatchQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceBatchQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceMatchedBillRequest;
import com.calnelor.phoenix.bill.client.model.QueryBizOrderItemRequest;
import com.calnelor.phoenix.bill.client.model.QueryItemSpecialInfoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillQueryResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 发票服务相关API
 */
@Api(value = "Invoice", description = "发票相关API")
public interface BillInvoiceApi {

    /**
     * 根据单据id查询.
     *
     * @param billIds    单据id列表
     * @param queryItems 是否需要查询明细
     * @return response
     */
    @ApiOperation(value = "根据单据id查询", notes = "", response = BillQueryResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillQueryResponse.class)})
    @PostMapping(value = "/main/list-by-id",
        produces = {"application/json"})
    BillQueryResponse queryBillByIds(@ApiParam(value = "单据id列表", required = true) @RequestBody List<Long> billIds,
        @RequestParam(value = "queryItem", required = false) Boolean queryItems);

    /**
     * Takes the target bill ids as a JSON array body, for example [101, 102], and returns a
     * SourceBillQueryResponse. The operation text describes it as querying the original bills
     * behind those targets, for report association data. It differs from the source-relationship
     * lookups under "/source/...", which are keyed by batch number or item ids and return
     * BillSourceResponse. This method has no query parameters, so the id list is its whole input.
     * Because the parameter is a List<Long>, a single id must still be sent as a one-element
     * array.
     */
    @ApiOperation(value = "根据目标单据id查询原始单据，示例报表关联数据使用", notes = "", response = SourceBillQueryResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = SourceBillQueryResponse.class)})
    @PostMapping(value = "/main/list-ext-by-target-id",
        produces = {"application/json"})
    SourceBillQueryResponse queryOriginalBillExtByTargetIds(@ApiParam(value = "目标单据id列表", required = true) @RequestBody List<Long> targetBillIds);

    /**
     * Returns the extended BillInfoQueryResponse for the given bill ids, which the operation text
     * ties to the invoice service checking amounts not yet invoiced. It sits beside queryBillByIds
     * at "/main/list-by-id". That method returns the plainer BillQueryResponse and accepts an
     * optional "queryItem" flag. This one has no such flag, so the id list in the body is its only
     * input. A caller that needs the un-invoiced figures should use this path rather than the
     * plain lookup.
     */
    @ApiOperation(value = "根据单据id查询,供发票服务校验未开票金额使用", notes = "", response = BillInfoQueryResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillInfoQueryResponse.class)})
    @PostMapping(value = "/main/list-ext-by-id",
        produces = {"application/json"})
    BillInfoQueryResponse queryBillExtByIds(@ApiParam(value = "单据id列表", required = true) @RequestBody List<Long> billIds);

    /**
     * The request body is a bare JSON number holding the batch number, for example 20001, not an
     * object or an array. The name queryBillByBatchNo is overloaded further down with a
     * BillInvoiceBatchQueryRequest parameter. That overload maps to "/main/batch-list-by-batch-no"
     * and returns BillBatchQueryResponse. Java picks between the two by the argument's static
     * type, and each one has its own URL. Renaming or retyping either parameter can therefore
     * silently switch which endpoint a caller reaches. Keep the two signatures distinct.
     */
    @ApiOperation(value = "根据批次号查询单据信息", notes = "", response = BillQueryResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillQueryResponse.class)})
    @PostMapping(value = "/main/list-by-batch-no",
        produces = {"application/json"})
    BillQueryResponse queryBillByBatchNo(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo);

    /**
     * 根据批次号查询单据明细.
     *
     * @param batchNo 批次号
     * @return query items
     */
    @ApiOperation(value = "根据批次号查询单据明细信息", notes = "", response = BillQueryItemResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillQueryItemResponse.class)})
    @PostMapping(value = "/main/item-list-by-batch-no",
        produces = {"application/json"})
    BillQueryItemResponse queryBillItemBatchNo(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo);

    /**
     * 确认单据规则信息批量更新
     */
    @ApiOperation(value = "根据批次号查询单据明细信息", notes = "", response = BillQueryItemResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillQueryItemResponse.class)})
    @PostMapping(value = "/main/update-item-rule-by-batch-no",
        produces = {"application/json"})
    Response updateBillItemRuleIdBatchNo(
        @ApiParam(value = "批次号", required = true) @RequestParam(value = "batchNo", required = false) Long batchNo,
        @ApiParam(value = "规则ID", required = true)@RequestParam(value = "ruleId", required = false)Long ruleId);


    /**
     * 根据批次查询条件批量查询单据
     */
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillQueryResponse.class)})
    @PostMapping(value = "/main/batch-list-by-batch-no",
        produces = {"application/json"})
    BillBatchQueryResponse queryBillByBatchNo(@ApiParam(value = "批次号", required = true) @RequestBody BillInvoiceBatchQueryRequest req);

    /**
     * 根据单据id查询单据明细
     *
     * @param billId 单据id
     * @return response
     */
    @ApiOperation(value = "根据单据id查询单据明细", notes = "", response = BillQueryItemResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillQueryItemResponse.class)})
    @PostMapping(value = "/item/by-id",
        produces = {"application/json"})
    BillQueryItemResponse queryBillItemById(@ApiParam(value = "单据id", required = true) @RequestBody Long billId);

    /**
     * 根据批次号，获取原单据的对应关系
     *
     * @param batchNo 批次号
     * @return response
     */
    @ApiOperation(value = "根据批次号查询原单据的对应关系", notes = "", response = BillSourceResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillSourceResponse.class)})
    @PostMapping(value = "/source/by-batch-no",
        produces = {"application/json"})
    BillSourceResponse queryBillSource(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo);


    /**
     * 根据批次号，获取合并为0的自动合并明细
     *
     * @param batchNo 批次号
     * @return response
     */
    @ApiOperation(value = "根据批次号查询合并为0的自动合并明细", notes = "", response = BillAutoItemResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillAutoItemResponse.class)})
    @PostMapping(value = "/auto-bill-item/by-batch-no",
        produces = {"application/json"})
    BillAutoItemResponse queryAutoBillItem(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo);


    /**
     * 根据批次号，获取自动合并单据的对应关系
     *
     * @param batchNo 批次号
     * @return response
     */
    @ApiOperation(value = "根据批次号查询原单据的对应关系", notes = "", response = BillSourceResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = AutoBillRelationResponse.class)})
    @PostMapping(value = "/auto-bill-relationship/by-batch-no",
        produces = {"application/json"})
    AutoBillRelationResponse queryAutoBillRelationship(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo);


    /**
     * 根据单据明细id集合查询原单据对应关系
     *
     * @param salesbillItemIds 单据明细id集合
     * @return response
     */
    @ApiOperation(value = "根据单据明细集合查询原单据的对应关系", notes = "", response = BillSourceResponse.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = BillSourceResponse.class)})
    @PostMapping(value = "/source/by-salesbill-item-ids",
        produces = {"application/json"})
    BillSourceResponse queryBillSource(@ApiParam(value = "单据明细Id List", required = true) @RequestBody List<Long> salesbillItemIds);


    /**
     * 预制发票删除之后回调
     *
     * @param batchNos 预制发票批次号
     * @return response
     */
    @ApiOperation(value = "预制发票删除之后", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/pre-invoice/cancel",
        produces = {"application/json"})
    Response afterDeletePreInvoice(@ApiParam(value = "批次号", required = true) @RequestBody List<Long> batchNos);


    /**
     * 取消预制发票预览之后回调
     *
     * @param batchNos 预制发票批次号
     * @return response
     */
    @ApiOperation(value = "取消预制发票预览", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/pre-invoice/delete",
        produces = {"application/json"})
    Response afterCancelPreviewPreInvoice(@ApiParam(value = "批次号", required = true) @RequestBody List<Long> batchNos);

    /**
     * 根据发票查询对应的业务单据
     *
     * @param request 发票查询参数
     * @return response
     */
    @ApiOperation(value = "查询发票匹配的业务单", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/invoice/query-matched-bill",
        produces = {"application/json"})
    BillQueryResponse queryInvoiceMatchedBill(@RequestBody InvoiceMatchedBillRequest request);

    /**
     * 查询明细id
     */
    @ApiOperation(value = "根据业务单明细号查询开票明细id", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @PostMapping(value = "/item/query-by-item-no",
        produces = {"application/json"})
    Response<List<String>> queryIssuedBizOrderItemId(@RequestBody QueryBizOrderItemRequest request);

    @ApiOperation(value = "根据业务单明细Id查询明细特殊信息", notes = "", response = Response.class,
        authorizations = @Authorization(value = "x-access-token"), tags = {"Invoice"})
    @PostMapping(value = "/item/special/query-by-item-ids",
        produces = {"application/json"})
    Response<Map<Long, List<Map<String, String>>>> queryItemSpecialInfoByItemIds(@RequestBody QueryItemSpecialInfoRequest request);
}
