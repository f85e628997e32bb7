/*
 * Declares write operations on sales bills exposed through the open API: abandoning, pre-checking
 * invalidation, updating operator, title and company, confirming, audit callbacks, SAP lock
 * results, invoice matching and merging. BillOperateServiceImpl fulfils each method with one call
 * to one of four clients and returns that client's Response unchanged.
 */
package com.calnelor.phoenix.seller.openapi.service;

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
import com.calnelor.xplatframework.model.Response;

/**
 * 业务单(销项)操作service
 */
public interface BillOperateService {

    Response abandonBillByParam(AbandonBillByParamRequest abandonBillByIdsRequest);

    Response preCheckInvalidateBizOrders(InvalidateBizOrderRequest invalidateBizOrderRequest);

    Response updateBillOperator(BillOperatorRequest billOperatorRequest);

    Response updateBillTtitle(BillTtitleRequest billTtitleRequest);

    Response updateBillCompany(BillCompanyNameRequest billCompanyNameRequest);

    /**
     * The role string is passed through untouched to ConfirmBillClient alongside the request.
     */
    Response confirmBillByCondition(BillRequest billRequest,
        String role);

    /**
     * In the implementation, this method and the three below it are all routed to
     * BillOperateClient.
     */
    Response auditPointResultInfo(AuditPointInfoRequest request);

    Response synchAuditPointLog(AuditTaskLogRequest request);

    Response auditResult(AuditResultRequest request);

    Response sapLockResult(BillSapLockConfirmRequest lockConfirmRequest);

    /**
     * Handled by BillMatchInvoiceClient rather than by the bill operate client.
     */
    Response openBillMatchInvoiceFunction(BillMatchInvoiceRequest request);

    Response merge(MergeRequest mergeRequest);

}
