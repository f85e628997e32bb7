/*
 * Declares history queries and rollbacks for bills. Lookups return typed responses, keyed by
 * seller and item, by an invoice-history request or by a source-bill-number request. Rollback is
 * offered for a list of bill ids together with the acting user, or for one batch number, and
 * separate checks report whether a batch can be rolled back.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryVO;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface BillHistoryService {

    BillHistoryResponse queryBillHistory(Long sellerId, Long itemId);

    BillInvoiceHistoryResponse queryBillInvoiceHistory(QueryBillInvoiceHistoryRequest request);

    void rollBackDisjoin(List<Long> billIds, UserInfo userInfo);

    Response historyRollBack(Long batchNo);

    Response checkIsRollbackable(Long billBatchNo);

    /**
     * A second rollback check alongside checkIsRollbackable, taking the batch number under a
     * different parameter name; both return an untyped Response.
     */
    Response checkIsRollbackableBak(Long batchNo);

    SourceBillNoResponse querySourceBillNo(SourceBillNoRequest request);

    /**
     * Takes the batch number as a primitive long, so callers cannot pass null here, unlike the
     * Long-typed batch methods above.
     */
    List<BillHistoryVO> queryBatchActiveHistory(List<Long> billIds, long billBatchNo);
}
