/*
 * Serves the bill-history and invoice-history endpoints by handing each request to
 * BillHistoryService, turning the request's batch number or bill id into a Long first. The
 * source-bill-number lookup is the only call that can take another path: for each request it asks
 * AdapterToBizorderProperties whether the adapter is open for the user held in UserInfoHolder. If
 * it is, QueryAdapter answers; otherwise the service does. The controller keeps no state of its
 * own between calls.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.adapter.annotation.ReceiptAdapter;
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
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.services.BillHistoryService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillHistoryApiController implements
        BillHistoryApi, BillInvoiceHistoryApi {

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
            AdapterToBizorderProperties adapterToBizorderProperties;

    /**
     * Target of every call here except the adapter branch; it is a BillHistoryService whatever the
     * field name suggests.
     */
    @Autowired
    private BillHistoryService billInvoiceService;

    @Override
    public Response historyRollBack(
            @ApiParam(value = "回滚批次号") @RequestBody BillHistoryRollBackRequest billHistoryRollBackRequest
    ) {
        // Long.valueOf throws on a missing or non-numeric batch number, so a bad request fails
        // here before the service is reached.
        return billInvoiceService.historyRollBack(Long.valueOf(billHistoryRollBackRequest.getBatchNo()));
    }

    @Override
    public BillHistoryResponse queryBillHistory(@ApiParam(value = "抛消息的头信息") @RequestBody BillHistoryQueryRequest billHistoryQueryRequest) {
        // This endpoint always passes null as the service's second argument, so only the bill id
        // narrows the history query.
        return billInvoiceService.queryBillHistory(Long.valueOf(billHistoryQueryRequest.getBillId()), null);
    }

    @Override
    public Response checkIsRollbackable(@ApiParam(value = "抛消息的头信息") @RequestBody BillHistoryRollBackRequest billHistoryRollBackRequest) {
        // Uses the same batch-number conversion as the rollback call, so this check and the
        // rollback itself look at the same batch.
        return billInvoiceService.checkIsRollbackable(Long.valueOf(billHistoryRollBackRequest.getBatchNo()));
    }

    @Override
    public BillInvoiceHistoryResponse queryBillInvoiceHistory(@ApiParam(value = "查询单据及发票日志请求") @RequestBody
                                                                      QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest) {
        return billInvoiceService.queryBillInvoiceHistory(queryBillInvoiceHistoryRequest);
    }


    @Override
    @ReceiptAdapter(
            adapterName = "querySourceBillNo"
    )
    public SourceBillNoResponse querySourceBillNo(
            @ApiParam(value = "查询原始单据") @RequestBody SourceBillNoRequest sourceBillNoRequest) {
        // Decided per request from the current user, so different users can be served by different
        // back ends at the same time.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryAdapter.querySourceBillNo(sourceBillNoRequest);
        }
        return billInvoiceService.querySourceBillNo(sourceBillNoRequest);
    }

}
