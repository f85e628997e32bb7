/*
 * Handles manual invoice matching for bills: a batch manual match, a return of matches, and two
 * invoice queries, one by bill IDs and one by match rule. Each endpoint takes its JSON body and
 * passes it unchanged to BillMatchInvoiceService, then returns what the service produces. No
 * checks or conversion happen in this class.
 */
package com.calnelor.phoenix.bill.app.controller;

import com.calnelor.phoenix.bill.app.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.app.api.BillMatchInvoiceApi;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.core.service.BillMatchInvoiceService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @Description BillMatchInvoiceApi
 */
@PhoenixBillApiV1
public class BillMatchInvoiceApiController implements BillMatchInvoiceApi {

    Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * The single service that all four endpoints delegate to.
     */
    @Autowired
    private BillMatchInvoiceService billMatchInvoiceService;

    /**
     * 人工批量匹配
     * @param matchResultRequest
     * @return
     */
    @Override
    public Response onBatchManualMatch(
            @ApiParam(value = "请求体",required = true)
            @RequestBody ManualMatchResultRequest matchResultRequest){
        // Match and return both take a ManualMatchResultRequest; the only thing that decides which
        // operation runs is which service method is called.
        return billMatchInvoiceService.onBatchManualMatch(matchResultRequest);
    }

    /**
     * 退回匹配
     * @param matchResultRequest
     * @return
     */
    @Override
    public Response unBatchManualMatch(
            @ApiParam(value = "请求体",required = true)
            @RequestBody ManualMatchResultRequest matchResultRequest){
        return billMatchInvoiceService.unBatchManualMatch(matchResultRequest);
    }


    /**
     * 通过单据查询发票信息
     * @param billMatchSearchModel
     * @return BillMatchResponse
     */
    @Override
    public BillMatchResponse queryInvoiceByBillIds(
            @ApiParam(value = "请求体",required = true)
            @RequestBody BillMatchSearchModel billMatchSearchModel){
        // The endpoint name and the service method name differ: queryInvoiceByBillIds calls
        // getInvoiceByBillIds.
        return billMatchInvoiceService.getInvoiceByBillIds(billMatchSearchModel);
    }

    /**
     * 按匹配规则查询发票信息
     * @return BillMatchResponse
     */
    @Override
    public BillMatchResponse queryInvoiceByMatchRule(
            @ApiParam(value = "请求体",required = true)
            @RequestBody BillMatchSearchModel billMatchSearchModel){
        return billMatchInvoiceService.queryInvoiceByMatchRule(billMatchSearchModel);
    }
}
