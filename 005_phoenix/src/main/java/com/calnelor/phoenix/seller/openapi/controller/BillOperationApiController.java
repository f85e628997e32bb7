/*
 * Implements BillOperationApi for bill operations. Most methods forward the request body unchanged
 * to BillOperateService and return its Response. abandonBillByParam converts its request through
 * BillConverter before delegating. confirmBillByCondition first writes the current user's session
 * info from the injected ContextHolder into the request. merge forces isPlat to false before
 * calling the service.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.calnelor.phoenix.bill.client.model.AuditPointInfoRequest;
import com.calnelor.phoenix.bill.client.model.AuditResultRequest;
import com.calnelor.phoenix.bill.client.model.AuditTaskLogRequest;
import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillMatchInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.BillOperatorRequest;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillSapLockConfirmRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.client.model.InvalidateBizOrderRequest;
import com.calnelor.phoenix.bill.client.model.MergeRequest;
import com.calnelor.phoenix.seller.openapi.annotation.BillOpenApi;
import com.calnelor.phoenix.seller.openapi.api.BillOperationApi;
import com.calnelor.phoenix.seller.openapi.converter.BillConverter;
import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
import com.calnelor.phoenix.seller.openapi.service.BillOperateService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import io.swagger.annotations.ApiParam;

import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@BillOpenApi
public class BillOperationApiController implements BillOperationApi {
    private static final Logger log = LoggerFactory.getLogger(BillOperationApiController.class);

    @Autowired
    private BillOperateService billOperateService;

    /**
     * Supplies the user context for the current request; only handleUserInfo reads it.
     */
    @Autowired
    private ContextHolder<UserContext> contextHolder;

    @Override
    public Response abandonBillByParam(
            @ApiParam("按条件参数批量作废请求") @RequestBody AbandonBillByParamRequest abandonBillByIdsRequest) {
        // The incoming request is converted into the service's form before the batch abandon; the
        // service never sees the raw body.
        Response response = billOperateService.abandonBillByParam(BillConverter.convertToAbandonBillByParamRequest(
                abandonBillByIdsRequest));
        return response;
    }

    @Override
    public Response preCheckInvalidateBizOrders(@RequestBody InvalidateBizOrderRequest invalidateBizOrderRequest) {
        return billOperateService.preCheckInvalidateBizOrders(invalidateBizOrderRequest);
    }

    @Override
    public Response updateBillOperator(@ApiParam("票面人信息") @RequestBody BillOperatorRequest billOperatorRequest) {
        return billOperateService.updateBillOperator(billOperatorRequest);
    }

    @Override
    public Response updateBillTitle(@ApiParam("票面抬头信息") @RequestBody BillTtitleRequest billTtitleRequest) {
        // The service method name spells the request as "Ttitle", matching the BillTtitleRequest
        // type.
        return billOperateService.updateBillTtitle(billTtitleRequest);
    }

    @Override
    public Response updateBillCompanyName(@ApiParam("票面公司信息") @RequestBody BillCompanyNameRequest billCompanyNameRequest) {
        return billOperateService.updateBillCompany(billCompanyNameRequest);
    }

    @Override
    public Response auditPointResultInfo(@RequestBody AuditPointInfoRequest request) {
        return billOperateService.auditPointResultInfo(request);
    }

    @Override
    public Response synchAuditPointLog(@RequestBody AuditTaskLogRequest request) {
        return billOperateService.synchAuditPointLog(request);
    }

    @Override
    public Response auditResult(@RequestBody AuditResultRequest request) {
        return billOperateService.auditResult(request);
    }

    @Override
    public Response confirmBillByCondition(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest billRequest,
                                           @NotNull @ApiParam(value = "AR or AP", required = true) @RequestParam(value = "role", required = true) String role) {
        // Must run before the service call so the service sees the caller's session rather than
        // any userInfo sent in the body.
        handleUserInfo(billRequest);
        return billOperateService.confirmBillByCondition(billRequest, role);
    }

    @Override
    public Response sapLockResult(@RequestBody BillSapLockConfirmRequest lockConfirmRequest) {
        return billOperateService.sapLockResult(lockConfirmRequest);
    }

    @Override
    public Response openBillMatchInvoiceFunction(@RequestBody BillMatchInvoiceRequest request) {
        return billOperateService.openBillMatchInvoiceFunction(request);
    }

    @Override
    public Response merge(@RequestBody MergeRequest mergeRequest) {
        // Overwrites whatever isPlat the caller sent, so merges coming through this open API are
        // always treated as non-platform.
        mergeRequest.setIsPlat(false);
        return billOperateService.merge(mergeRequest);
    }


    /**
     * Replaces the request's userInfo with the session info of the current request's user context,
     * which must be present when this runs.
     */
    private void handleUserInfo(BillRequest billRequest) {
        UserContext userContext = contextHolder.get();
        UserSessionInfo userSessionInfo = userContext.getUserSessionInfo();
        billRequest.setUserInfo(userSessionInfo);
    }
}
