/*
 * Declares the HTTP contract for bill operations: abandoning bills by filter, by number or by
 * parameters, pre-checking invalidation, reading bill main and detail data and the invoices linked
 * to bills or bill items, invoice split rules and issuing, discount allocation, re-splitting,
 * audit and SAP lock callbacks, merging and pre-issue checks. Every method is mapped as a POST
 * that produces JSON and reads its main input from a JSON request body. The interface holds no
 * state and imposes no call order, so each endpoint stands alone and its behaviour lives in
 * whatever implements it. The Swagger annotations only describe the endpoints for generated docs
 * and do not change routing.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.AbandonBillForChannelBackFillRequest;
import com.calnelor.phoenix.bill.client.model.AbandonV2Request;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.CheckAndGetBillAmountDataBeforeIssueRequest;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.InvalidateBizOrderRequest;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "billOperation", description = "the billOperation API")
public interface BillOperationApi {

    /**
     * Besides the filter body, Spring requires the role query parameter because required is true,
     * so a request without it is rejected before the method runs. The documented values are AR or
     * AP, but nothing here restricts the string to them, so the implementation must handle any
     * other value.
     */
    @ApiOperation(value = "按条件批量作废单据", notes = "", response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/abandonBill",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response abandonBill(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest billRequest,
                         @ApiParam(value = "AR or AP" ,required=true) @NotNull  @RequestParam(value = "role", required = true) String role);

    /**
     * Unlike the filter-based abandon endpoints this one returns OpenApiResponse rather than
     * Response, so callers parse a different envelope. The documented response class still says
     * Response, and the return type is what actually gets serialized.
     */
    @ApiOperation(value = "按业务单号批量作废单据", notes = "", response = Response.class,
            authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/abandonBillByNos",
            produces = { "application/json" },
            method = RequestMethod.POST)
    OpenApiResponse abandonBillByNos(@ApiParam(value = "按业务单号批量作废请求" ,required=true )
                              @RequestBody AbandonV2Request abandonV2Request);


    /**
     * This is the only path under the billOperationAP prefix rather than billOperation, so a
     * client built from the shared prefix will not reach it. Per its summary it abandons business
     * bills together with their linked settlement bills, and it takes the same BillRequest filter
     * as abandonBill but without a role parameter.
     */
    @ApiOperation(value = "按条件作废业务单和关联的结算单（专供进项-星河场景）", notes = "", response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperationAP/abandonBillAndSettlementAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response abandonBillAndSettlementAP(@ApiParam(value = "页面的筛选条件" ,required=true )  @RequestBody BillRequest billRequest);

    @ApiOperation(value = "按条件参数批量作废", notes = "", response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/abandonBillByParam",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response abandonBillByParam(@ApiParam(value = "按条件参数批量作废请求") @RequestBody AbandonBillByParamRequest billRequest);

    /**
     * The parameter is named billId, but it binds the whole InvalidateBizOrderRequest body, which
     * per its summary carries the business order ids to pre-check. The endpoint only validates per
     * its summary; actual abandonment goes through the abandon endpoints.
     */
    @ApiOperation(value = "根据业务单ids作废预校验", notes = "", response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/preCheckInvalidateBizOrders",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response preCheckInvalidateBizOrders(@ApiParam(value = "根据业务单ids作废预校验") @RequestBody InvalidateBizOrderRequest billId);


    /**
     * The result is returned as a bare BillDetailInfoResponse rather than wrapped in Response, so
     * any error signalling depends on fields of that type or on HTTP status.
     */
    @ApiOperation(value = "查询单据及明细详情", notes = "", response = BillDetailInfoResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = BillDetailInfoResponse.class) })
    @RequestMapping(value = "/billOperation/getBillDetailInfo",
            produces = { "application/json" },
            method = RequestMethod.POST)
    BillDetailInfoResponse  getBillDetailInfo(@ApiParam(value = "查询单据及明细详情") @RequestBody GetBillDetailInfoRequest getBillDetailInfoRequest);

    @ApiOperation(value = "折扣率校验", notes = "", response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class) })
    @RequestMapping(value = "/billOperation/verifyDiscountRate",
            produces = { "application/json" },
            method = RequestMethod.POST)
    GetInvoiceSplitRuleResponse verifyDiscountRate(@ApiParam(value = "根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest request);

    /**
     * This is the main-info counterpart of getBillDetailInfo, and like it returns the response
     * type directly rather than a Response envelope.
     */
    @ApiOperation(value = "查询单据主信息详情", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/getBillMainInfo",
            produces = { "application/json" },
            method = RequestMethod.POST)
    BillMainInfoResponse  getBillMainInfo(@ApiParam(value = "查询单据主信息详情") @RequestBody GetBillMainInfoRequest billRequest);


    /**
     * This and getInvoiceByBillItemIds carry the same operation summary and return the same
     * GetInvoiceResponse. Callers can only tell them apart by path and request type: this one
     * takes bill ids, the other bill item ids.
     */
    @ApiOperation(value = "根据单据主键集合查询发票", notes = "", response = GetInvoiceResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
    @RequestMapping(value = "/billOperation/getInvoiceByBillIds",
            produces = { "application/json" },
            method = RequestMethod.POST)
    GetInvoiceResponse  getInvoiceByBillIds(@ApiParam(value = "根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest);


    /**
     * Invoices are looked up by bill item ids here, which is finer grained than the bill-level ids
     * taken by getInvoiceByBillIds.
     */
    @ApiOperation(value = "根据单据主键集合查询发票", notes = "", response = GetInvoiceResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
    @RequestMapping(value = "/billOperation/getInvoiceByBillItemIds",
            produces = { "application/json" },
            method = RequestMethod.POST)
    GetInvoiceResponse  getInvoiceByBillItemIds(@ApiParam(value = "根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest);

    @ApiOperation(value = "单据开具发票", notes = "", response = GetInvoiceSplitRuleResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class) })
    @RequestMapping(value = "/billOperation/getInvoiceSplitRule",
            produces = { "application/json" },
            method = RequestMethod.POST)
    GetInvoiceSplitRuleResponse getInvoiceSplitRule(@ApiParam(value = "根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest);


    /**
     * This performs the issue, while split and title preparation come from getInvoiceSplitRule.
     * Any ordering between the two calls is enforced by callers or the implementation, not by this
     * interface.
     */
    @ApiOperation(value = "单据开具发票", notes = "", response = MakeOutInvoiceResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = MakeOutInvoiceResponse.class) })
    @RequestMapping(value = "/billOperation/makeOutInvoice",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MakeOutInvoiceResponse makeOutInvoice(@ApiParam(value = "单据开具请求") @RequestBody MakeoutInvoiceRequest request);


    /**
     * Per its summary, discounts are allocated manually from the DiscountRequest body, and the
     * result comes back in the generic Response envelope.
     */
    @ApiOperation(value = "手动分摊折扣", notes = "", response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/manualSplitDiscount",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response manualSplitDiscount(@ApiParam(value = "手动分摊折扣", required = true ) @RequestBody DiscountRequest discountRequest);



    @ApiOperation(value = "预制发票重新拆票", notes = "", response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一 返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/billRenewSplit",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response billRenewSplit(@ApiParam(value = "" )  @RequestBody BillRenewSplitRequest request);


    /**
     * The Java method name differs from the mapped path auditPointInfo, and remote callers must
     * use the path. The documented response class is BillMainInfoResponse, but the declared return
     * type, and so what gets serialized, is Response.
     */
    @ApiOperation(value = "接受业务单提交审批后返回的结果", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/auditPointInfo",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response auditPointResultInfo(@ApiParam(value = "请求体") @RequestBody AuditPointInfoRequest requestBody);

    /**
     * The path keeps the synch spelling used by the method name, and callers must match it
     * exactly. The audit task log for a business bill is received as an AuditTaskLogRequest body.
     */
    @ApiOperation(value = "同步业务单审批日志", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/synchAuditPointLog",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response synchAuditPointLog(@ApiParam(value = "请求体") @RequestBody AuditTaskLogRequest requestBody);

    /**
     * This is a separate callback from auditPointResultInfo. It takes an AuditResultRequest body
     * rather than AuditPointInfoRequest, so the two audit notifications cannot be sent to each
     * other's path.
     */
    @ApiOperation(value = "接受审批结果", notes = "", response = BillMainInfoResponse.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/auditResult",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response auditResult(@ApiParam(value = "请求体") @RequestBody AuditResultRequest requestBody);

    /**
     * This endpoint receives the outcome of SAP locking as a BillSapLockConfirmRequest body,
     * marked required in the generated docs.
     */
    @ApiOperation(value = "接收sap锁单结果", notes = "", response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/sapLockResult",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response sapLockResult(@ApiParam(value = "接收sap锁单结果" ,required=true )  @RequestBody BillSapLockConfirmRequest request);

    /**
     * 手动组合
     */
    @ApiOperation(value = "远帆手动组合", notes = "", response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/merge",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response merge(@RequestBody MergeRequest requestBody);

    /**
     * Per its summary, after a channel red business bill has been backfilled, the matching blue
     * bill is abandoned. The return type is parameterised as Response of Object, so callers get no
     * typed payload.
     */
    @ApiOperation(value = "渠道红字业务单回填完成作废对应蓝字单据",  response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/abandonBillForChannelBackFill",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<Object> abandonBillForChannelBackFill(@RequestBody AbandonBillForChannelBackFillRequest request);

    /**
     * The path uses hyphenated words, unlike the camel-case paths elsewhere. The response is typed
     * as a list of InvoiceBillMainExt, giving the bill amount data checked before issuing.
     */
    @ApiOperation(value = "开票前校验业务单是否可开",  response = Response.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "x-access-token")}, tags={ "BillOperation" })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/check-and-get-bill-amount-data-before-issue",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<List<InvoiceBillMainExt>> checkAndGetBillAmountDataBeforeIssue(@RequestBody CheckAndGetBillAmountDataBeforeIssueRequest request);

    /**
     * This endpoint carries no Swagger annotations, so no summary, tag or authorization is
     * documented for it. Its optional xforce-saas-token header means token may be null, and the
     * implementation must handle requests that send no token.
     */
    @RequestMapping(value = "/billOperation/submitOrCancelAuditBill",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response submitOrCancelAuditBill(@RequestBody BillAuditRequest billAuditRequest,
                                     @RequestHeader(value = "xforce-saas-token", required = false) String token);
}
