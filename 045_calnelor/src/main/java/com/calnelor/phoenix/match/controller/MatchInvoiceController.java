/*
 * Serves invoice statistics and invoice detail for matching by passing each JSON request body
 * straight to MatchInvoiceService and returning its response unchanged.
 */
package com.calnelor.phoenix.match.controller;

import com.calnelor.phoenix.match.client.MatchInvoiceApi;
import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailResponse;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListStatResponse;
import com.calnelor.phoenix.match.service.MatchInvoiceService;
import com.calnelor.xplatframework.controller.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@MSApiV1Match
public class MatchInvoiceController extends BaseController implements MatchInvoiceApi {

    @Autowired
    private MatchInvoiceService invoiceService;

    @Override
    public MsInvoiceListStatResponse getListStat(@RequestBody MsInvoiceListRequest request) {
        // The list statistics, including any filtering described by the request, are computed
        // inside the service.
        return invoiceService.getListStat(request);
    }

    @Override
    public MsInvoiceDetailResponse getDetail(@RequestBody MsInvoiceDetailRequest request) {
        // The detail request is forwarded as is. A missing invoice is handled by the service, not
        // here.
        return invoiceService.getDetail(request);
    }
}
