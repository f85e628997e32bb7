/*
 * Submits a purchaser's invoice title by converting the open-API request into the billing model
 * and passing it to the purchaser client. The client's response is returned unchanged.
 */
package com.calnelor.phoenix.seller.openapi.service.v2.impl;

import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.seller.openapi.client.PurchaserClient;
import com.calnelor.phoenix.seller.openapi.converter.PurchaserConverter;
import com.calnelor.phoenix.seller.openapi.models.v2.PurchaserRequest;
import com.calnelor.phoenix.seller.openapi.service.v2.PurchaserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PurchaserServiceImpl implements PurchaserService {
    @Autowired
    private PurchaserClient purchaserClient;
    @Autowired
    private PurchaserConverter purchaserConverter;
    @Override
    public OpenV2Response titleSubmit(PurchaserRequest request) {
        // Every field mapping from the v2 request to the title apply request is done by the
        // converter.
        InvoiceTitleApplyRequest title=purchaserConverter.convert(request);
        // Success and failure alike come from the client, since the result is neither checked nor
        // wrapped.
        OpenV2Response response=purchaserClient.titleSubmit(title);
        return response;
    }
}
