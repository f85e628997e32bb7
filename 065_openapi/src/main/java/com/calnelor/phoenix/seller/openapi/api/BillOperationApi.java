/*
 * Declares bill operation endpoints for an implementing controller: batch abandon and its
 * pre-check, edits to the operator, title and company name of imported bills, receipt of approval
 * and lock results, conditional confirmation, invoice matching and manual merging. Every method is
 * a POST that binds a JSON body, and one also takes a query parameter. Most paths sit under
 * /billOperation/, but the three update operations use bare paths and confirmBillByCondition uses
 * /confirm/, so URLs must be read per method.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.BillOperatorRequest;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.InvalidateBizOrderRequest;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.validation.constraints.NotNull;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Swagger metadata only; each operation sets its own tags, and the confirm operation uses
 * BillConfirm so it appears in a separate group.
 */
@Api(value = "billOperation", description = "the billOperation API")
public interface BillOperationApi {

    /**
     * Abandons bills in bulk by the conditions in the request; it lists both an access token and
     * an operation token scheme, unlike the later operations that list only the lowercase
     * access-token scheme.
     */
    @ApiOperation(value = "按条件参数批量作废", notes = "", response = Response.class, authorizations = {
            @Authorization(value="X-Access-Token"),
            @Authorization(value="X-Operation-Token")
    }, tags={ "BillOperation" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/abandonBillByParam",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response abandonBillByParam(@ApiParam(value = "按条件参数批量作废请求"  )  @RequestBody AbandonBillByParamRequest request);


    /**
     * Checks, before any abandon, whether the business orders identified by ids in the request can
     * be invalidated; it declares the same two token schemes as the bulk abandon.
     */
    @ApiOperation(value = "根据业务单ids作废预校验", notes = "", response = Response.class, authorizations = {
            @Authorization(value="X-Access-Token"),
            @Authorization(value="X-Operation-Token")
    }, tags={ "BillOperation" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/preCheckInvalidateBizOrders",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response preCheckInvalidateBizOrders(@ApiParam(value = "根据业务单ids作废预校验"  )  @RequestBody InvalidateBizOrderRequest request);


    /**
     * 更新单据导入--票面制单人
     */
    @ApiOperation(value = "更新业务单票面人", notes = "", response = Response.class,authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/updateBillOperator", produces = MediaType.APPLICATION_JSON_VALUE)
    Response updateBillOperator(@ApiParam(value = "票面人信息") @RequestBody BillOperatorRequest request);
    /**
     * 更新单据导入--抬头
     */
    @ApiOperation(value = "更新业务单票面抬头", notes = "", response = Response.class,authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/updateBillTitle", produces = MediaType.APPLICATION_JSON_VALUE)
    Response updateBillTitle(@ApiParam(value = "票面抬头信息") @RequestBody BillTtitleRequest request);
    /**
     * 更新单据导入--公司名
     */
    @ApiOperation(value = "更新业务单公司名", notes = "", response = Response.class, authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/updateBillCompanyName", produces = MediaType.APPLICATION_JSON_VALUE)
    Response updateBillCompanyName(@ApiParam(value = "票面公司信息") @RequestBody BillCompanyNameRequest request);


    /**
     * Receives the result returned after a business bill is submitted for approval; the URL
     * segment is auditPointInfo while the method is auditPointResultInfo, and renaming the method
     * leaves the URL unchanged. Docs advertise BillMainInfoResponse although the method returns
     * Response.
     */
    @ApiOperation(value = "接受业务单提交审批后返回的结果", notes = "", response = BillMainInfoResponse.class, authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class)})
    @RequestMapping(value = "/billOperation/auditPointInfo",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response auditPointResultInfo(@ApiParam(value = "请求体") @RequestBody AuditPointInfoRequest request);

    /**
     * Syncs business bill approval log entries from an AuditTaskLogRequest body; as with the other
     * approval callbacks, the documented response type differs from the declared Response return.
     */
    @ApiOperation(value = "同步业务单审批日志", notes = "", response = BillMainInfoResponse.class, authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class)})
    @RequestMapping(value = "/billOperation/synchAuditPointLog",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response synchAuditPointLog(@ApiParam(value = "请求体") @RequestBody AuditTaskLogRequest request);

    /**
     * Accepts an approval result; together with auditPointInfo and synchAuditPointLog it forms the
     * approval callbacks, each binding its own request type.
     */
    @ApiOperation(value = "接受审批结果", notes = "", response = BillMainInfoResponse.class, authorizations = @Authorization(value = "x-access-token"), tags = {"BillOperation"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class)})
    @RequestMapping(value = "/billOperation/auditResult",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response auditResult(@ApiParam(value = "请求体") @RequestBody AuditResultRequest request);

    @ApiOperation(value = "按条件批量确认", notes = "", response = Response.class, authorizations = {
            @Authorization(value="x-access-token")
    }, tags={ "BillConfirm" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/confirm/confirmBillByCondition",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response confirmBillByCondition(@ApiParam(value = "页面的筛选条件"  ,required=true )  @RequestBody BillRequest request, @NotNull @ApiParam(value = "AR or AP", required = true ) @RequestParam(value="role", required=true) String role);


    @ApiOperation(value = "接收sap锁单结果", notes = "", response = Response.class, authorizations = {
            @Authorization(value="x-access-token")
    }, tags={ "BillOperation" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/sapLockResult",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response sapLockResult(@ApiParam(value = "接收sap锁单结果" ,required=true )  @RequestBody BillSapLockConfirmRequest request);

    @ApiOperation(value = "业务单匹配发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value="x-access-token")
    }, tags={ "BillOperation" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/bill-match-invoice",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response openBillMatchInvoiceFunction(
            @RequestBody BillMatchInvoiceRequest request);


    /**
     * Manual merge driven by a MergeRequest body, mapped to /billOperation/merge and returning the
     * generic Response wrapper.
     */
    @ApiOperation(value = "开思手动组合", notes = "", response = Response.class, authorizations = {
            @Authorization(value="x-access-token")
    }, tags={ "BillOperation" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperation/merge",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response merge(@RequestBody MergeRequest request);
    
    
}
