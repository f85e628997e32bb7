// Stand-in for the maker's receipt-server client library (not served): bill status endpoints of receipt-server, written from its callers.
package com.calnelor.receipt.api;

import com.calnelor.receipt.vo.request.BillStatusRequest;
import com.calnelor.receipt.vo.response.Response;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface ReceiptBillUpdateApi {

    /**
     * Sets the using status of the bills of the given batches after their pre-invoices are deleted.
     */
    @PostMapping("/api/{tenantId}/receipt/v1/bills/status/after-pre-invoice-delete")
    Response<Void> afterPreInvDeleteBillStatus(@PathVariable("tenantId") String tenantId,
                                               @RequestBody BillStatusRequest request);
}
