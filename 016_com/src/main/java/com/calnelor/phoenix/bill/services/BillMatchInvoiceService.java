/*
 * Declares matching between bills and invoices, including red-letter invoices. Searches by bill
 * ids or by match rule return BillMatchResponse, and manual batch match and unmatch, red-letter
 * match and association lists all take a ManualMatchResultRequest. Non-confirmation red-letter
 * requests go through apply, confirm, delete, a list per bill and a detail by id. Smart matching
 * and recommendations share a BillSmartInvoiceMatchRequest.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSmartInvoiceMatchRequest;
import com.calnelor.phoenix.bill.client.model.ConfirmNonConfirmationRedLetterRequest;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.client.model.NonConfirmationRedLetterRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.CommonResponse;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.redletter.models.RedConfirmationData;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * bill match invoice 查询
 */
public interface BillMatchInvoiceService {


    BillMatchResponse getInvoiceByBillIds(BillMatchSearchModel request);

    BillMatchResponse queryInvoiceByMatchRule(BillMatchSearchModel request);

    Response onBatchManualMatch(ManualMatchResultRequest request);

    Response unBatchManualMatch(ManualMatchResultRequest request);

    /**
     * Returns the amount for one bill entity as a BigDecimal, which keeps exact decimal precision
     * for money values.
     */
    BigDecimal getAllowanceNumByMatchRole(OrdSalesbillEntity entity);

    Response<List<RedConfirmationData>> queryRedLetter(BillMatchSearchModel request);

    Response unMatchRedLetter(ManualMatchResultRequest request);

    /**
     * Unlike the other match calls, returns the open-API CommonResponse carrying a
     * BizOrderUploadResult rather than a framework Response.
     */
    CommonResponse<BizOrderUploadResult> matchRedLetter(ManualMatchResultRequest request);

    Response<List<Map<String, String>>> associationList(ManualMatchResultRequest request);

    /**
     * 修改发票上绑定的箱单
     * 修改发票上绑定箱单的状态
     */
    void modifyInvoiceSales(List<Long> billIds, Long invoiceItemNo, String invSalesNo, String generationMethod, int status);

    /**
     * 根据根据箱单Id更改关联发票的状态
     */
    void invalidStatus(Long billId, String invoiceItemNo);

    /**
     * Returns RedLetterBillMatchEntity records directly rather than wrapped in a Response,
     * filtered by bill ids and an Integer status.
     */
    List<RedLetterBillMatchEntity> getRedLetterBillListByIds(List<Long> billIds, Integer status);

    /**
     * 在途冲红申请
     */
    Response applyNonConfirmationRedLetter(NonConfirmationRedLetterRequest request);

    Response confirmNonConfirmationRedLetter(ConfirmNonConfirmationRedLetterRequest request);

    Response deleteNonConfirmationRedLetter(Long id);

    Response nonConfirmationRedLetterList(Long billId);

    Response nonConfirmationRedLetterDetail(Long id);

    /**
     * Takes the bill ids, a map from Long to lists of Long named userId, the affected items, the
     * history beans to record and a Long uuid, and returns nothing to the caller.
     */
    void updateAndRecordHistory(List<Long> billIds, Map<Long, List<Long>> userId, List<OrdSalesbillItemEntity> itemList, List<SplitAndMergeHistoryOperationBean> splitAndMergeHistoryOperationBeanList, Long uuid);

    Response getBillRedLetterMatchableAmount(Long billId);

    Response smartInvoiceMatch(BillSmartInvoiceMatchRequest request);

    Response smartRecommendations(BillSmartInvoiceMatchRequest request);
}
