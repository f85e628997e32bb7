// Stand-in for the seller invoice service's client (not served): Feign API for pre-invoices of bills, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.SellerPreInvoiceWithItemsResponse;
import java.util.List;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for pre-invoices of bills. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface BillPreInvoiceOperationApi {

    @PostMapping("/queryPreInvoiceWithItems")
    SellerPreInvoiceWithItemsResponse queryPreInvoiceWithItems(@RequestBody List<Long> salesBillIds);
}
