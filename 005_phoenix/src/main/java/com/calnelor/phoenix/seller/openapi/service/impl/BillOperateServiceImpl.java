/*
 * Implements the sales bill operations of the open API as thin pass-throughs. Each method makes
 * exactly one call to one of four injected clients and returns that client's Response unchanged,
 * with no validation or mapping of its own. Which client serves a method is the only decision made
 * here, so moving a method to another client means changing the field it calls.
 */
package com.calnelor.phoenix.seller.openapi.service.impl;

import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;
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
import com.calnelor.phoenix.seller.openapi.client.BillClient;
import com.calnelor.phoenix.seller.openapi.client.BillMatchInvoiceClient;
import com.calnelor.phoenix.seller.openapi.client.BillOperateClient;
import com.calnelor.phoenix.seller.openapi.client.ConfirmBillClient;
import com.calnelor.phoenix.seller.openapi.service.BillOperateService;
import com.calnelor.xplatframework.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 业务单(销项)操作service impl
 */
@Service
public class BillOperateServiceImpl implements BillOperateService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BillOperateClient billOperateClient;

    /**
     * Serves the operator, title and company updates.
     */
    @Autowired
    private BillClient billClient;

    /**
     * Serves only confirmBillByCondition and receives the role string alongside the request.
     */
    @Autowired
    private ConfirmBillClient confirmBillClient;

    /**
     * Serves only openBillMatchInvoiceFunction.
     */
    @Autowired
    private BillMatchInvoiceClient billMatchInvoiceClient;

    @Override
    public Response abandonBillByParam(AbandonBillByParamRequest abandonBillByIdsRequest) {
        Response response = billOperateClient.abandonBillByParam(abandonBillByIdsRequest);
        return response;
    }

    @Override
    public Response preCheckInvalidateBizOrders(InvalidateBizOrderRequest invalidateBizOrderRequest) {
        return billOperateClient.preCheckInvalidateBizOrders(invalidateBizOrderRequest);
    }

    @Override
    public Response updateBillOperator(BillOperatorRequest billOperatorRequest) {
        return billClient.updateBillOperator(billOperatorRequest);
    }

    @Override
    public Response updateBillTtitle(BillTtitleRequest billTtitleRequest) {
        return billClient.updateBillTtitle(billTtitleRequest);
    }

    @Override
    public Response updateBillCompany(BillCompanyNameRequest billCompanyNameRequest) {
        return billClient.updateBillCompany(billCompanyNameRequest);
    }

    @Override
    public Response confirmBillByCondition(BillRequest billRequest,
        String role) {
        // The role is not checked here; whatever value the caller supplies reaches
        // ConfirmBillClient.
        return confirmBillClient.confirmBillByCondition(billRequest, role);
    }

    @Override
    public Response auditPointResultInfo(AuditPointInfoRequest request) {
        // The audit point result, audit task log sync and audit result calls share
        // BillOperateClient with the abandon and merge calls.
        return billOperateClient.auditPointResultInfo(request);
    }

    @Override
    public Response synchAuditPointLog(AuditTaskLogRequest request) {
        return billOperateClient.synchAuditPointLog(request);
    }

    @Override
    public Response auditResult(AuditResultRequest request) {
        return billOperateClient.auditResult(request);
    }

    @Override
    public Response sapLockResult(BillSapLockConfirmRequest lockConfirmRequest) {
        return billOperateClient.sapLockResult(lockConfirmRequest);
    }

    @Override
    public Response openBillMatchInvoiceFunction(BillMatchInvoiceRequest request) {
        // The only call into BillMatchInvoiceClient.
        return billMatchInvoiceClient.openBillMatchInvoiceFunction(request);
    }

    @Override
    public Response merge(MergeRequest mergeRequest) {
        return billOperateClient.merge(mergeRequest);
    }
}
