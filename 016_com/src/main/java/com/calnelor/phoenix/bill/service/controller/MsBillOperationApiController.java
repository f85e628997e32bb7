/*
 * A REST controller for operations on whole bills. It covers manual discount allocation,
 * abandoning bills, invoice lookups by bill or item, invoice split rules and discount-rate checks,
 * issuing invoices, detail and main-info queries, split renewal, audit callbacks and SAP lock
 * confirmation. Each handler forwards its input to the one BillOperationService and returns that
 * result unchanged. Handlers that act on behalf of an operator first read UserInfo from the holder
 * and pass it as the last argument; the queries, the renewal and the four callbacks at the end
 * pass none. Both fields are set by the constructor and then only read.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillOperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillRenewSplitRequest;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.DiscountRequest;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetBillMainInfoRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceByBillItemIdsRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.MakeoutInvoiceRequest;
import com.calnelor.phoenix.bill.core.service.BillOperationService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 单据操作
 */
@RestController
@MsPhoenixBillApi
public class MsBillOperationApiController implements BillOperationApi {

    /**
     * The single service behind every handler in this controller.
     */
    private BillOperationService billOperationService;

    /**
     * Read per request inside the handlers that need the operator.
     */
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Constructor injection, so both dependencies must exist before the controller can serve any
     * request.
     */
    @Autowired
    public MsBillOperationApiController(BillOperationService billOperationService,
                                        UserInfoHolder<UserInfo> userInfoHolder) {
        this.billOperationService = billOperationService;
        this.userInfoHolder = userInfoHolder;
    }

    /**
     * 手动分摊折扣
     */
    @Override
    public Response manualSplitDiscount(@ApiParam(value = "手动分摊折扣", required = true) @RequestBody DiscountRequest discountRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // Discount allocation is done with the operator's identity.
        return  billOperationService.manualSplitDiscount(discountRequest,userInfo);
    }

    /**
     * 作废单据
     */
    @Override
    public Response abandonBill(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions,
                                @NotNull @ApiParam(value = "AR or AP", required = true) @RequestParam("role") String role) {
        // The role arrives as a query parameter. With Spring's default required=true a missing
        // role is rejected, and the value is passed on with the filter body without any check
        // here.
        UserInfo userInfo = userInfoHolder.get();
        return billOperationService.abandonBill(conditions,role,userInfo);
    }

    /**
     * 按条件批量作废
     */
    @Override
    public Response abandonBillByParam(@ApiParam("按条件批量作废") @RequestBody AbandonBillByParamRequest abandonBillByIdsRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // A batch abandon driven by parameters. It carries the user just as abandonBill does, but
        // takes no role argument.
        return billOperationService.abandonBillByParam(abandonBillByIdsRequest,userInfo);
    }

    /**
     * 根据选择单据获取发票列表
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillIds(@ApiParam("根据选择单据获取发票列表") @RequestBody GetInvoiceByBillIdsRequest getInvoiceByBillIdsRequest) {
        // Invoice lookup by bill ids passes no user information.
        return billOperationService.getInvoiceByBillIds(getInvoiceByBillIdsRequest);
    }

    /**
     * 根据选择单据明细获取发票列表
     */
    @Override
    public GetInvoiceResponse getInvoiceByBillItemIds(@ApiParam("根据选择单据明细获取发票列表") @RequestBody GetInvoiceByBillItemIdsRequest getInvoiceByBillItemIdsRequest) {
        // The item-level counterpart of getInvoiceByBillIds, also without a user.
        return billOperationService.getInvoiceByBillItemIds(getInvoiceByBillItemIdsRequest);
    }

    /**
     * 根据选择单据明细获取  开票时 需要的拆票、抬头信息
     */
    @Override
    public GetInvoiceSplitRuleResponse getInvoiceSplitRule(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // The split and header rules for invoicing are computed with the current user.
        return billOperationService.getInvoiceSplitRule(getInvoiceSplitRuleRequest,userInfo);
    }

    /**
     * 校验结算单的折扣率
     */
    @Override
    public GetInvoiceSplitRuleResponse verifyDiscountRate(@ApiParam("根据选择单据明细获取 开票时 需要的拆票、抬头信息") @RequestBody GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // Uses the same request and response types as getInvoiceSplitRule but calls the service's
        // verifyDiscountRate instead.
        return billOperationService.verifyDiscountRate(getInvoiceSplitRuleRequest,userInfo);
    }

    /**
     * 单据开具接口
     */
    @Override
    public MakeOutInvoiceResponse makeOutInvoice(@ApiParam("单据开具请求") @RequestBody MakeoutInvoiceRequest makeoutInvoiceRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // Issuing invoices passes the operator along with the request.
        return billOperationService.makeOutInvoice(makeoutInvoiceRequest,userInfo);
    }

    /**
     * 查询单据及明细详情
     */
    @Override
    public BillDetailInfoResponse getBillDetailInfo(@ApiParam("查询单据及明细详情") @RequestBody GetBillDetailInfoRequest getBillDetailInfoRequest) {
        // Returns the bill together with its item details. getBillMainInfo below returns only the
        // main information.
        return billOperationService.getBillDetailInfo(getBillDetailInfoRequest);
    }

    /**
     * 查询单据主信息详情
     */
    @Override
    public BillMainInfoResponse getBillMainInfo(@ApiParam("查询单据主信息详情") @RequestBody GetBillMainInfoRequest getBillMainInfoRequest) {
        return billOperationService.getBillMainInfo(getBillMainInfoRequest);
    }

    /**
     * 单据更新拆分
     */
    @Override
    public Response billRenewSplit(@ApiParam("") @RequestBody BillRenewSplitRequest billRenewSplitRequest) {
        // Split renewal is forwarded with no user context.
        return billOperationService.billRenewSplit(billRenewSplitRequest);
    }

    /**
     * 审核点结果信息
     */
    public Response auditPointResultInfo(@RequestBody AuditPointInfoRequest request) {
        // The four handlers from here to the end carry no @Override. Each one forwards its body
        // directly with no user information.
        return billOperationService.auditPointResultInfo(request);
    }

    /**
     * 同步审核点日志
     */
    public Response synchAuditPointLog(@RequestBody AuditTaskLogRequest request) {
        // Forwards the audit-point log sync request as is.
        return billOperationService.synchAuditPointLog(request);
    }

    /**
     * 审核结果
     */
    public Response auditResult(@RequestBody AuditResultRequest request) {
        // Forwards the audit result to the service.
        return billOperationService.auditResult(request);
    }

    /**
     * SAP锁定结果确认
     */
    public Response sapLockResult(@RequestBody BillSapLockConfirmRequest lockConfirmRequest) {
        // Forwards the SAP lock confirmation under its own parameter name, lockConfirmRequest.
        return billOperationService.sapLockResult(lockConfirmRequest);
    }

}
