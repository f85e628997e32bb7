/*
 * Handles the abandon event for a sales bill matched to an invoice. The request body is forwarded
 * to BillChangeService.onAbandon, and its Response is returned as it is.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillChangeApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillMatchedInvoiceRequest;
import com.calnelor.phoenix.bill.core.service.BillChangeService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillChangeController implements BillChangeApi {

    @Autowired
    BillChangeService billChangeService;

    @Override
    public Response onAbandon(@ApiParam(value = "请求体", required = true) @RequestBody OrdSalesbillMatchedInvoiceRequest matchedInvoiceRequest) {

        // No validation happens here; the service decides the outcome.
        return billChangeService.onAbandon(matchedInvoiceRequest);

    }
}
