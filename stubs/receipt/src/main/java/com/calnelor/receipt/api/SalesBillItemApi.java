// Stand-in for the maker's receipt-server client library (not served): sales bill item endpoints of receipt-server, written from its callers.
package com.calnelor.receipt.api;

import com.calnelor.receipt.vo.BillItem;
import com.calnelor.receipt.vo.response.Response;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface SalesBillItemApi {

    @PostMapping("/api/{tenantId}/receipt/v1/items/by-bill-ids")
    Response<List<BillItem>> queryBillItemByBillId(@PathVariable("tenantId") String tenantId,
                                                   @RequestBody List<Long> billIds);
}
