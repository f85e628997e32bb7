/*
 * Defines the REST contract for bill operations as seventeen POST endpoints that produce JSON.
 * Sixteen of them come in mirrored pairs: batch abandon by page filter, issuing invoices from
 * bills, manual discount allocation, fetching invoice split rules, listing invoices by bill keys
 * or by bill item keys, and reading bill detail or main info. Each of these exists once under
 * /billOperationAR with an AR suffix and once under /billOperationAP with an AP suffix, and both
 * halves of a pair take and return the same types. The remaining endpoint, submitOrCancelAuditBill
 * under /billOperation, serves both sides and is the only one that reads a cookie.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.app.api.model.BillDetailInfoRequest;
import com.calnelor.phoenix.bill.app.api.model.BillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillAuditRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "billItem", description = "the billItem API")
public interface BillOperationApi {

    /**
     * 按条件批量作废
     * @param billRequest 页面的筛选条件
     * @return Response
     */
    @ApiOperation(value = "按条件批量作废", response = Response.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
            @Authorization(value = "x-access-token")
             })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperationAR/abandonBillsAR", produces = { MediaType.APPLICATION_JSON_VALUE },
            method = { RequestMethod.POST })
    Response abandonBillsAR(@ApiParam(value = "页面的筛选条件" ,required=true) @RequestBody BillRequest billRequest);

    /**
     * 单据开具发票
     * @param makeoutInvoiceRequest 单据开具请求
     * @return MakeOutInvoiceResponse
     */
    @ApiOperation(value = "单据开具发票", response = Response.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
            @Authorization(value = "x-access-token")
             })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperationAR/makeOutInvoiceAR", produces = { MediaType.APPLICATION_JSON_VALUE },
            method = { RequestMethod.POST })
    MakeOutInvoiceResponse makeOutInvoiceAR(@ApiParam(value = "单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest);

    /**
     * 手动分摊折扣
     * @param discountRequest 手动分摊折扣
     * @return Response
     */
    @ApiOperation(value = "手动分摊折扣", response = Response.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
            @Authorization(value = "x-access-token")
             })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperationAR/manualSplitDiscountAR", produces = { MediaType.APPLICATION_JSON_VALUE },
            method = { RequestMethod.POST })
    Response manualSplitDiscountAR(@ApiParam(value = "手动分摊折扣" ,required=true) @RequestBody DiscountRequest discountRequest);

    /**
     * 根据单据明细取拆票规则
     * @param getInvoiceSplitRuleRequest 请求
     * @return GetInvoiceSplitRuleResponse
     */
    @ApiOperation(value = "根据单据明细取拆票规则", response = GetInvoiceSplitRuleResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
            @Authorization(value = "x-access-token")
             })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class) })
    @RequestMapping(value = "/billOperationAR/getInvoiceSplitRuleAR", produces = { MediaType.APPLICATION_JSON_VALUE }, method = { RequestMethod.POST })
    GetInvoiceSplitRuleResponse getInvoiceSplitRuleAR(@ApiParam(value = "根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest);

    /**
     * 根据单据主键集合查询发票
     * @param getInvoiceByBillIdsRequest 请求
     * @return GetInvoiceResponse
     */
    @ApiOperation(value = "根据单据主键集合查询发票", response = GetInvoiceResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
            @Authorization(value = "x-access-token")
             })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
    @RequestMapping(value = "/billOperationAR/getInvoiceByBillIdsAR", produces = { MediaType.APPLICATION_JSON_VALUE }, method = { RequestMethod.POST })
    GetInvoiceResponse getInvoiceByBillIdsAR(@ApiParam(value = "根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest);

    /**
     * 根据单据主键集合查询发票
     * @param getInvoiceByBillItemIdsRequest 请求
     * @return GetInvoiceResponse
     */
    @ApiOperation(value = "根据单据主键集合查询发票", response = GetInvoiceResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
            @Authorization(value = "x-access-token")
             })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
    @RequestMapping(value = "/billOperationAR/getInvoiceByBillItemIdsAR", produces = { MediaType.APPLICATION_JSON_VALUE }, method = { RequestMethod.POST })
    GetInvoiceResponse getInvoiceByBillItemIdsAR(@ApiParam(value = "根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest);

    /**
     * 查询单据及明细详情
     * @param billDetailInfoRequest 单据及明细请求
     * @return BillDetailInfoResponse
     */
    @ApiOperation(value = "查询单据及明细详情", response = BillDetailInfoResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
            @Authorization(value = "x-access-token")
             })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = BillDetailInfoResponse.class) })
    @RequestMapping(value = "/billOperationAR/getBillDetailInfoAR", produces = {MediaType.APPLICATION_JSON_VALUE }, method = {RequestMethod.POST })
    BillDetailInfoResponse getBillDetailInfoAR(@ApiParam(value = "查询单据及明细详情") @RequestBody BillDetailInfoRequest billDetailInfoRequest);


    /**
     * 查询单据主信息详情
     * @param billMainInfoRequest 单据及明细请求
     * @return BillMainInfoResponse
     */
    @ApiOperation(value = "查询单据主信息详情", response = BillMainInfoResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {@Authorization(value = "x-access-token")
             })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperationAR/getBillMainInfoAR", produces = {MediaType.APPLICATION_JSON_VALUE },
            method = {RequestMethod.POST })
    BillMainInfoResponse getBillMainInfoAR(@ApiParam(value = "查询单据主信息详情" ) @RequestBody BillMainInfoRequest billMainInfoRequest);

    /**
     * 按条件批量作废
     * @param billRequest 页面的筛选条件
     * @return Response
     */
    @ApiOperation(value = "按条件批量作废", response = Response.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperationAP/abandonBillsAP", produces = { MediaType.APPLICATION_JSON_VALUE },
            method = { RequestMethod.POST })
    Response abandonBillsAP(@ApiParam(value = "页面的筛选条件" ,required=true) @RequestBody BillRequest billRequest);

    /**
     * 单据开具发票
     * @param makeoutInvoiceRequest 单据开具请求
     * @return MakeOutInvoiceResponse
     */
    @ApiOperation(value = "单据开具发票", response = Response.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperationAP/makeOutInvoiceAP", produces = { MediaType.APPLICATION_JSON_VALUE },
            method = { RequestMethod.POST })
    MakeOutInvoiceResponse makeOutInvoiceAP(@ApiParam(value = "单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest);

    /**
     * 手动分摊折扣
     * @param discountRequest 手动分摊折扣
     * @return Response
     */
    @ApiOperation(value = "手动分摊折扣", response = Response.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billOperationAP/manualSplitDiscountAP", produces = { MediaType.APPLICATION_JSON_VALUE },
            method = { RequestMethod.POST })
    Response manualSplitDiscountAP(@ApiParam(value = "手动分摊折扣" ,required=true) @RequestBody DiscountRequest discountRequest);

    /**
     * 根据单据明细取拆票规则
     * @param getInvoiceSplitRuleRequest 请求
     * @return GetInvoiceSplitRuleResponse
     */
    @ApiOperation(value = "根据单据明细取拆票规则", response = GetInvoiceSplitRuleResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceSplitRuleResponse.class) })
    @RequestMapping(value = "/billOperationAP/getInvoiceSplitRuleAP", produces = { MediaType.APPLICATION_JSON_VALUE }, method = { RequestMethod.POST })
    GetInvoiceSplitRuleResponse getInvoiceSplitRuleAP(@ApiParam(value = "根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest);

    /**
     * 根据单据主键集合查询发票
     * @param getInvoiceByBillIdsRequest 请求
     * @return GetInvoiceResponse
     */
    @ApiOperation(value = "根据单据主键集合查询发票", response = GetInvoiceResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
    @RequestMapping(value = "/billOperationAP/getInvoiceByBillIdsAP", produces = { MediaType.APPLICATION_JSON_VALUE }, method = { RequestMethod.POST })
    GetInvoiceResponse getInvoiceByBillIdsAP(@ApiParam(value = "根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest);

    /**
     * 根据单据主键集合查询发票
     * @param getInvoiceByBillItemIdsRequest 请求
     * @return GetInvoiceResponse
     */
    @ApiOperation(value = "根据单据主键集合查询发票", response = GetInvoiceResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = GetInvoiceResponse.class) })
    @RequestMapping(value = "/billOperationAP/getInvoiceByBillItemIdsAP", produces = { MediaType.APPLICATION_JSON_VALUE }, method = { RequestMethod.POST })
    GetInvoiceResponse getInvoiceByBillItemIdsAP(@ApiParam(value = "根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest);

    /**
     * 查询单据及明细详情
     * @param billDetailInfoRequest 单据及明细请求
     * @return BillDetailInfoResponse
     */
    @ApiOperation(value = "查询单据及明细详情", response = BillDetailInfoResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {
                    @Authorization(value = "x-access-token")
            })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = BillDetailInfoResponse.class) })
    @RequestMapping(value = "/billOperationAP/getBillDetailInfoAP", produces = {MediaType.APPLICATION_JSON_VALUE }, method = {RequestMethod.POST })
    BillDetailInfoResponse getBillDetailInfoAP(@ApiParam(value = "查询单据及明细详情") @RequestBody BillDetailInfoRequest billDetailInfoRequest);

    /**
     * 查询单据主信息详情
     * @param billMainInfoRequest 单据及明细请求
     * @return BillMainInfoResponse
     */
    @ApiOperation(value = "查询单据主信息详情", response = BillMainInfoResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {@Authorization(value = "x-access-token")
            })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperationAP/getBillMainInfoAP", produces = {MediaType.APPLICATION_JSON_VALUE },
            method = {RequestMethod.POST })
    BillMainInfoResponse getBillMainInfoAP(@ApiParam(value = "查询单据主信息详情" ) @RequestBody BillMainInfoRequest billMainInfoRequest);


    /**
     * 提交审批、取消审批统一接口
     * @param billAuditRequest 提交审批/取消审批
     * @return Response
     */
    @ApiOperation(value = "提交审批、取消审批统一接口", response = BillMainInfoResponse.class, tags = { "BillOperation" }, notes = "",
            authorizations = {@Authorization(value = "x-access-token")
            })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = BillMainInfoResponse.class) })
    @RequestMapping(value = "/billOperation/submitOrCancelAuditBill", produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    Response submitOrCancelAuditBill(@ApiParam("请求体") @RequestBody BillAuditRequest billAuditRequest,
                                     @CookieValue("xforce-saas-token") String token);
}
