/*
 * Implements the invoice service by passing each request unchanged to the injected client. It then
 * converts the client's response into the app's response type with a JSON round trip.
 */
package com.calnelor.phoenix.match.app.service.impl;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.match.app.client.MatchInvoiceClient;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceDetailResponse;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceListStatResponse;
import com.calnelor.phoenix.match.app.service.MatchInvoiceService;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailResponse;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListStatResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MatchInvoiceServiceImpl implements MatchInvoiceService {
    @Autowired
    private MatchInvoiceClient invoiceClient;

    @Override
    public InvoiceListStatResponse getListStat(MsInvoiceListRequest request) {
        MsInvoiceListStatResponse msResponse = invoiceClient.getListStat(request);
        // The round trip copies values by matching property names, so a field present on only one
        // of the two types is left out of the result.
        return JSON.parseObject(JSON.toJSONString(msResponse), InvoiceListStatResponse.class);
    }

    @Override
    public InvoiceDetailResponse getDetail(MsInvoiceDetailRequest request) {
        MsInvoiceDetailResponse msResponse = invoiceClient.getDetail(request);
        // Same conversion as in getListStat, applied to the detail response.
        return JSON.parseObject(JSON.toJSONString(msResponse), InvoiceDetailResponse.class);
    }
}
