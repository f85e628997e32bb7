/*
 * Declares invoice operations: locking and out-checking invoices by id, both given the caller's
 * UserSessionInfo, and an asynchronous batch reverse returning BaseAsyncResponse.
 */
package com.calnelor.phoenix.seller.openapi.service;

import com.calnelor.seller.invoice.client.model.BatchReverseRequest;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsRequest;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsResponse;
import com.calnelor.seller.invoice.client.model.OutBatchNoFlagResponse;
import com.calnelor.seller.invoice.client.model.OutCheckInvoicesByIdsRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

public interface InvoiceService {

    /**
     * The session info travels beside the request rather than inside it.
     */
    LockInvoiceByIdsResponse lockInvoicesByIds(LockInvoiceByIdsRequest lockInvoiceByIdsRequest,
        UserSessionInfo userSessionInfo);

    OutBatchNoFlagResponse outCheckInvoicesByIds(OutCheckInvoicesByIdsRequest invoicesByIdsRequest,
        UserSessionInfo userSessionInfo);

    /**
     * Unlike the two id-based calls, this one is given no UserSessionInfo.
     */
    BaseAsyncResponse batchReverseInvoice(BatchReverseRequest batchReverseRequest);
}
