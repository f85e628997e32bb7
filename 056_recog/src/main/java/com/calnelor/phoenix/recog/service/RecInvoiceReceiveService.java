/*
 * Single entry point for received invoices: upload takes an MSReceiveInvoiceRequest and answers
 * with the platform's generic MSResponse.
 */
package com.calnelor.phoenix.recog.service;

import com.calnelor.phoenix.recog.api.model.MSReceiveInvoiceRequest;
import com.calnelor.xplatframework.model.MSResponse;

public interface RecInvoiceReceiveService {

    /**
     * 上传发票
     * @param request MSReceiveInvoiceRequest
     * @return MSResponse
     */
    MSResponse upload(MSReceiveInvoiceRequest request);

}
