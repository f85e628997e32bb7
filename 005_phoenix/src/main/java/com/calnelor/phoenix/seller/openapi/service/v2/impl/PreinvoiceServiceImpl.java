/*
 * Triggers automatic pre-invoice issuing through the seller pre-invoice client and repackages the
 * client's plain response as an open-API v2 response.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.seller.openapi.client.SellerPreInvoiceClient;
import com.calnelor.phoenix.seller.openapi.service.v2.PreinvoiceService;
import com.calnelor.seller.invoice.client.model.AutoIssueRequest;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PreinvoiceServiceImpl implements PreinvoiceService {

    @Autowired
    private SellerPreInvoiceClient sellerPreInvoiceClient;

    @Override
    public OpenV2Response<String> autoIssuePreInvoice(AutoIssueRequest request) {
        // The request is passed through unchanged; any validation happens in the client or behind
        // it.
        Response<String> response = sellerPreInvoiceClient.autoIssueByPidList(request);
        // Code, message and result are copied one for one, and an empty error list is attached so
        // callers always get a non-null list.
        OpenV2Response<String> v2Response = OpenV2Response.buildResponse(response.getCode(), response.getMessage(), response.getResult(), Lists.newArrayList());
        return v2Response;
    }
}
