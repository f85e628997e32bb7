/*
 * Reads bill history, rolls back a history batch, and reads bill and invoice logs, each through
 * one of two clients. Queries translate the app-layer request into the client's request type by
 * carrying over only the sales bill id. Rollback is a two-step sequence: first ask the history
 * client whether the batch can be rolled back, and issue the rollback only if that check does not
 * return code zero. The order of these two client calls must stay the same.
 */
package com.calnelor.phoenix.bill.web.core.impl;

import com.calnelor.phoenix.bill.app.api.model.RollBackRequest;
import com.calnelor.phoenix.bill.app.api.model.queryHistoryRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryRollBackRequest;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.web.client.BilInvoicelHistoryClient;
import com.calnelor.phoenix.bill.web.client.BillHistoryClient;
import com.calnelor.phoenix.bill.web.core.service.BillHistoryService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class BillHistoryServiceImpl implements BillHistoryService {
    /**
     * Serves both the history query and the two rollback calls.
     */
    @Autowired
    private BillHistoryClient historyClient;
    /**
     * Used only for the combined bill and invoice log query.
     */
    @Autowired
    private BilInvoicelHistoryClient bilInvoicelHistoryClient;

    @Override
    public BillHistoryResponse queryBillHistory(queryHistoryRequest request) {
        BillHistoryQueryRequest queryRequest = new BillHistoryQueryRequest();
        // Only the sales bill id is carried over; every other field of the incoming request is
        // dropped.
        queryRequest.billId(request.getSalesbillId());
        return historyClient.queryBillHistory(queryRequest);
    }

    @Override
    public Response historyRollBack(RollBackRequest request) {
        BillHistoryRollBackRequest billHistoryRollBackRequest=new BillHistoryRollBackRequest();
        // The incoming request's id is used as the batch number; the same object serves both the
        // check and the rollback.
        billHistoryRollBackRequest.setBatchNo(request.getId());
        // a zero code means the batch cannot be rolled back; return that result as-is
        Response<Boolean> response=historyClient.checkIsRollbackable(billHistoryRollBackRequest);
        // Only the code is examined, not the Boolean payload, so any non-zero code proceeds to the
        // rollback call.
        if(response.getCode()==0){
            return response;
        }
        // Reached only after a non-zero check code.
        return historyClient.historyRollBack(billHistoryRollBackRequest);
    }

    @Override
    public BillInvoiceHistoryResponse queryBillInvoiceHistory(@ApiParam("查询单据及发票日志请求") @RequestBody QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest) {
        // The request goes to the invoice-history client unchanged.
        return bilInvoicelHistoryClient.queryBillInvoiceHistory(queryBillInvoiceHistoryRequest);
    }

}
