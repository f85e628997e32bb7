// Stand-in for the maker's receipt-server client library (not served): sales bill endpoints of receipt-server, written from its callers.
package com.calnelor.receipt.api;

import com.calnelor.receipt.vo.BillMain;
import com.calnelor.receipt.vo.response.Response;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface SalesBillApi {

    @PostMapping("/api/{tenantId}/receipt/v1/bills/batch/{batchNo}")
    Response<List<BillMain>> queryBillsByBatchNo(@PathVariable("tenantId") String tenantId,
                                                 @PathVariable("batchNo") Long batchNo,
                                                 @RequestParam("apFlag") boolean apFlag);

    @PostMapping("/api/{tenantId}/receipt/v1/bills/using-status")
    Response<Void> updateBillUsingStatusByBillNos(@PathVariable("tenantId") String tenantId,
                                                  @RequestParam("apFlag") boolean apFlag,
                                                  @RequestParam("usingStatus") Integer usingStatus,
                                                  @RequestBody List<String> billNos);

    @PostMapping("/api/{tenantId}/receipt/v1/bills/batch/{batchNo}/using-status")
    Response<Void> updateBillUsingStatusByBatchNo(@PathVariable("tenantId") String tenantId,
                                                  @PathVariable("batchNo") Long batchNo,
                                                  @RequestParam("usingStatus") Integer usingStatus);
}
