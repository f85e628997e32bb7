/*
 * Serves the bill-change API by handing each abandon request, unchanged, to BillChangeService and
 * returning that service's Response as is.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.BillChangeApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillMatchedInvoiceRequest;
import com.calnelor.phoenix.bill.services.BillChangeService;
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

    /**
     * The request body is required; this controller adds no checks or mapping of its own, so any
     * validation of the matched-invoice request happens in the service.
     */
    @Override
    public Response onAbandon(@ApiParam(value = "请求体", required = true) @RequestBody OrdSalesbillMatchedInvoiceRequest matchedInvoiceRequest) {
        return billChangeService.onAbandon(matchedInvoiceRequest);
    }
}
