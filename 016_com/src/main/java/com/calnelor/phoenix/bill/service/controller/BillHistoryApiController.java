/*
 * Serves two client APIs, bill history and bill-invoice history, through one BillHistoryService.
 * Rollback, the rollbackable check and history lookup take their key from the request object and
 * convert it with Long.valueOf before calling the service. Invoice-history and source-bill queries
 * pass their request objects through whole. Every method returns the service result directly, so
 * the response type of each endpoint is set by its API interface.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillHistoryApi;
import com.calnelor.phoenix.bill.client.api.BillInvoiceHistoryApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillHistoryQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryRollBackRequest;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoResponse;
import com.calnelor.phoenix.bill.core.service.BillHistoryService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillHistoryApiController implements BillHistoryApi,BillInvoiceHistoryApi {
    @Autowired
    private BillHistoryService billInvoiceService;

    /**
     * 回滚历史批次
     */
    @Override
    public Response historyRollBack(@ApiParam(value = "回滚批次号") @RequestBody BillHistoryRollBackRequest billHistoryRollBackRequest) {
        // The batch number is converted with Long.valueOf, so the service always receives a Long
        // key.
        return billInvoiceService.historyRollBack(Long.valueOf(billHistoryRollBackRequest.getBatchNo()));
    }

    @Override
    public BillHistoryResponse queryBillHistory(@ApiParam(value = "抛消息的头信息") @RequestBody BillHistoryQueryRequest billHistoryQueryRequest) {
        // History is looked up by bill id, converted to Long the same way as batch numbers.
        return billInvoiceService.queryBillHistory(Long.valueOf(billHistoryQueryRequest.getBillId()));
    }

    @Override
    public Response checkIsRollbackable(@ApiParam(value = "抛消息的头信息") @RequestBody BillHistoryRollBackRequest billHistoryRollBackRequest) {
        // This takes the same request type and batch key as historyRollBack, so a client can ask
        // whether a batch can be rolled back before requesting it.
        return billInvoiceService.checkIsRollbackable(Long.valueOf(billHistoryRollBackRequest.getBatchNo()));
    }

    @Override
    public BillInvoiceHistoryResponse queryBillInvoiceHistory(@ApiParam("查询单据及发票日志请求") @RequestBody QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest) {
        // The whole query request goes to the service, which produces the combined bill and
        // invoice log response.
        return billInvoiceService.queryBillInvoiceHistory(queryBillInvoiceHistoryRequest);
    }

    /**
     * 查询原始单据
     */
    @Override
    public SourceBillNoResponse querySourceBillNo(@ApiParam("查询原始单据") @RequestBody SourceBillNoRequest sourceBillNoRequest) {
        // The request passes through unchanged, and the service alone resolves the source bill
        // numbers.
        return billInvoiceService.querySourceBillNo(sourceBillNoRequest);
    }
}
