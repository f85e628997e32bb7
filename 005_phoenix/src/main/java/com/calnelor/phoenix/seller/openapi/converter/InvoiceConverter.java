package com.calnelor.phoenix.seller.openapi.converter;

import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsRequest;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsResponse;
import com.calnelor.seller.invoice.client.model.OutBatchNoFlagResponse;
import com.calnelor.seller.invoice.client.model.OutCheckInvoicesByIdsRequest;

/**
 * Open API invoice requests and replies <=> seller invoice service ones. The open API takes and
 * answers the seller invoice service's own forms, so each passes on as it came.
 */
public class InvoiceConverter {

    public static LockInvoiceByIdsRequest convertToLockRequest(LockInvoiceByIdsRequest request) {
        return request;
    }

    public static LockInvoiceByIdsResponse convertToLockResponse(LockInvoiceByIdsResponse response) {
        return response;
    }

    public static OutCheckInvoicesByIdsRequest convertToOutCheckRequest(OutCheckInvoicesByIdsRequest request) {
        return request;
    }

    public static OutBatchNoFlagResponse convertToOutCheckResponse(OutBatchNoFlagResponse response) {
        return response;
    }
}
