/*
 * Exposes the BillApi copy and logistics-query endpoints. Each request body goes unchanged to
 * BillClient, and its Response comes back as is, with no validation or user context added here.
 */
package com.calnelor.phoenix.bill.web.controller;

import com.calnelor.phoenix.bill.app.api.BillApi;
import com.calnelor.phoenix.bill.client.model.CopySalesBillRequest;
import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.client.BillClient;
import com.calnelor.seller.invoice.client.model.LogisticsTrackRequest;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class BillApiController implements BillApi {

    /**
     * Field-injected and required by both endpoints, so a BillClient bean must exist for this
     * controller to start.
     */
    @Autowired
    BillClient billClient;

    @Override
    public Response copy(@RequestBody CopySalesBillRequest copySalesBillRequest) {
        return billClient.copy(copySalesBillRequest);
    }

    @Override
    public Response queryLogistics(@RequestBody LogisticsTrackRequest logisticsTrackRequest) {
        return billClient.queryLogistics(logisticsTrackRequest);
    }
}
