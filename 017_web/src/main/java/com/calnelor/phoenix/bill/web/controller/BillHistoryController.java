/*
 * Serves bill history: listing a bill's log, rolling back a log entry, and querying combined
 * bill-and-invoice history for the AR or AP side. The first two forward the request to
 * BillHistoryService unchanged. The invoice-history endpoints reject a null body with a failure
 * response. Otherwise they build a fresh QueryBillInvoiceHistoryRequest holding only the salesbill
 * number, the side's code as user role and the session's group id from getGroupId(), so the caller
 * chooses neither role nor group.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillHistoryApi;
import com.calnelor.phoenix.bill.app.api.BillInvoiceHistoryApi;
import com.calnelor.phoenix.bill.app.api.model.BillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.app.api.model.RollBackRequest;
import com.calnelor.phoenix.bill.app.api.model.queryHistoryRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.constants.enums.BusinessBillType;
import com.calnelor.phoenix.bill.web.core.service.BillHistoryService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillHistoryController extends BaseAppController implements BillHistoryApi,BillInvoiceHistoryApi {

    @Autowired
    private BillHistoryService billHistoryService;

    /**
     * Returns the service's BillHistoryResponse directly, without the Response wrapper that
     * rollBack uses.
     */
    @Override
    public BillHistoryResponse queryHistory(@ApiParam("查看单据日志") @RequestBody queryHistoryRequest request) {
        return  billHistoryService.queryBillHistory(request);
    }

    @Override
    public Response rollBack(@ApiParam("日志回撤") @RequestBody RollBackRequest request) {
        return  billHistoryService.historyRollBack(request);
    }
    @Override
    public BillInvoiceHistoryResponse queryBillInvoiceHistoryAR(@ApiParam("查询单据及发票日志请求") @RequestBody BillInvoiceHistoryRequest billInvoiceHistoryRequest){
        if (null == billInvoiceHistoryRequest) {
            return  failBillInvoiceHistoryResponse();
        }
        // Only the salesbill number is taken from the client. For example, an AR call for bill
        // number N sends userRole 1, the session group id and N.
        QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest= new QueryBillInvoiceHistoryRequest();
        queryBillInvoiceHistoryRequest.setUserRole(BusinessBillType.AR.getCode());
        queryBillInvoiceHistoryRequest.setGroupId(getGroupId());
        queryBillInvoiceHistoryRequest.setSalesbillNo(billInvoiceHistoryRequest.getSalesbillNo());
        return billHistoryService.queryBillInvoiceHistory(queryBillInvoiceHistoryRequest);
    }
    @Override
    public BillInvoiceHistoryResponse queryBillInvoiceHistoryAP(@ApiParam("查询单据及发票日志请求") @RequestBody BillInvoiceHistoryRequest billInvoiceHistoryRequest){
        if (null == billInvoiceHistoryRequest) {
            return  failBillInvoiceHistoryResponse();
        }
        QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest= new QueryBillInvoiceHistoryRequest();
        // AP sends userRole 2, from BusinessBillType.AP.getCode().
        queryBillInvoiceHistoryRequest.setUserRole(BusinessBillType.AP.getCode());
        queryBillInvoiceHistoryRequest.setGroupId(getGroupId());
        queryBillInvoiceHistoryRequest.setSalesbillNo(billInvoiceHistoryRequest.getSalesbillNo());
        return billHistoryService.queryBillInvoiceHistory(queryBillInvoiceHistoryRequest);
    }

    /**
     * Shared null-body reply for both invoice-history endpoints: code Response.Fail and a fixed
     * message, with no result set.
     */
    private BillInvoiceHistoryResponse failBillInvoiceHistoryResponse(){
        BillInvoiceHistoryResponse billInvoiceHistoryResponse = new BillInvoiceHistoryResponse();
        billInvoiceHistoryResponse.setCode(Response.Fail);
        billInvoiceHistoryResponse.setMessage("参数不能为空");
        return billInvoiceHistoryResponse;
    }
}
