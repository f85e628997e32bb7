/*
 * Serves the bill API's invoice-matching endpoints by implementing BillMatchInvoiceApi. Each
 * method passes its request body unchanged to the injected BillMatchClient and returns the
 * client's result as is. Two endpoints apply or release manual matches in batch from a
 * ManualMatchResultRequest. The other two search for matchable invoices from a
 * BillMatchSearchModel, either by bill IDs or by match rule.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillMatchInvoiceApi;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.client.BillMatchClient;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 发票匹配
 *
 */
@PhoenixBillApiV1
public class BillMatchInvoiceApiController implements BillMatchInvoiceApi {

    Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Spring field injection supplies this client, and every endpoint below calls it, so none of
     * them can serve a request until the bean is wired.
     */
    @Autowired
    private BillMatchClient billMatchClient;

    /**
     * onBatchManualMatch 手动匹配批量匹配
     */
    @Override
    public Response onBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
        // Apply and release take the same ManualMatchResultRequest type, so one body shape drives
        // both directions of a batch match.
        return billMatchClient.onBatchManualMatch(matchResultRequest);
    }

    /**
     * unBatchManualMatch 手动匹配批量解除
     */
    @Override
    public Response unBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
        return billMatchClient.unBatchManualMatch(matchResultRequest);
    }

    /**
     * 按单据查询可匹配的发票
     */
    @Override
    public BillMatchResponse queryInvoiceByBillIds(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel billMatchSearchModel) {
        // Both queries take the same search model; whether bill IDs or the match rule decide the
        // result depends on which client method is called, not on the body.
        return billMatchClient.queryInvoiceByBillIds(billMatchSearchModel);
    }

    /**
     * 按照规则匹配发票
     */
    @Override
    public BillMatchResponse queryInvoiceByMatchRule(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel billMatchSearchModel) {
        return billMatchClient.queryInvoiceByMatchRule(billMatchSearchModel);
    }
}
