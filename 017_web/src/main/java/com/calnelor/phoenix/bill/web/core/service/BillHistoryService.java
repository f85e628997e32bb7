/*
 * Declares the operation history calls for sales bills: reading a bill's operation history, asking
 * for a history rollback, and reading the operation history of invoices linked to bills. Each call
 * takes one request model. Rollback reports its outcome as a Boolean wrapped in a Response.
 */
package com.calnelor.phoenix.bill.web.core.service;

import com.calnelor.phoenix.bill.app.api.model.RollBackRequest;
import com.calnelor.phoenix.bill.app.api.model.queryHistoryRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.xplatframework.model.Response;

public interface BillHistoryService {


    /**
     * 查询操作历史
     *
     * @param request 请求参数
     * @return 查询操作历史
     */
    BillHistoryResponse queryBillHistory(queryHistoryRequest request);

    /**
     * 历史回滚
     * @param request
     * @return
     */
    Response<Boolean> historyRollBack(RollBackRequest request);


    /**
     * 查询销票发票操作历史
     *
     * @param request 请求参数
     * @return 查询销票发票操作历史
     */
    BillInvoiceHistoryResponse queryBillInvoiceHistory(QueryBillInvoiceHistoryRequest request);
}
