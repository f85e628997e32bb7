package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.phoenix.bill.client.model.AbandonBillByParamRequest;

/**
 * Open API bill requests => bill service requests. The open API takes the bill service's own
 * request forms, so the request passes on as it came.
 */
public class BillConverter {

    public static AbandonBillByParamRequest convertToAbandonBillByParamRequest(AbandonBillByParamRequest request) {
        return request;
    }
}
