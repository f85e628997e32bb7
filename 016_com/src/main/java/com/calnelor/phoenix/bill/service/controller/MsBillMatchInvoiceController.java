/*
 * A REST controller for matching bills with invoices: manual batch match and unmatch, invoice
 * lookup by bill ids or by a matching rule, and switching the matching feature on. Four handlers
 * go to BillMatchInvoiceService. openBillMatchInvoiceFunction alone goes to
 * NotUsingBillMatchInvoiceService. Each handler forwards its body unchanged, with no user context
 * and no checks of its own.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.MsBillMatchInvoiceApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillMatchInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.core.service.BillMatchInvoiceService;
import com.calnelor.phoenix.bill.core.service.NotUsingBillMatchInvoiceService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillMatchInvoiceController implements MsBillMatchInvoiceApi {

    /**
     * Handles the manual match and unmatch operations and both invoice queries.
     */
    @Autowired
    private BillMatchInvoiceService billMatchInvoiceService;

    /**
     * Used by only one handler, openBillMatchInvoiceFunction.
     */
    @Autowired
    private NotUsingBillMatchInvoiceService notUsingBillMatchInvoiceService;

    @Override
    public Response onBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
        // Match and unmatch take the same ManualMatchResultRequest. The only difference is which
        // service method receives it.
        return billMatchInvoiceService.onBatchManualMatch(matchResultRequest);
    }

    @Override
    public Response unBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
        // The reverse of onBatchManualMatch, with the same request type.
        return billMatchInvoiceService.unBatchManualMatch(matchResultRequest);
    }

    @Override
    public BillMatchResponse queryInvoiceByBillIds(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel billMatchSearchModel) {
        // The endpoint name says query, but the call goes to the service's getInvoiceByBillIds.
        return billMatchInvoiceService.getInvoiceByBillIds(billMatchSearchModel);
    }
    @Override
    public BillMatchResponse queryInvoiceByMatchRule(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel billMatchSearchModel) {
        // Uses the same BillMatchSearchModel as the lookup by ids, but the service resolves
        // invoices by matching rule instead.
        return billMatchInvoiceService.queryInvoiceByMatchRule(billMatchSearchModel);
    }

    @Override
    public Response openBillMatchInvoiceFunction(@RequestBody BillMatchInvoiceRequest request) {
        // This is the only call routed to the second service.
        return notUsingBillMatchInvoiceService.openBillMatchInvoiceFunction(request);
    }
}
