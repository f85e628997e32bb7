// Stand-in for the seller invoice service's client (not served): Feign API for batch updates of pre-invoices, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.PreInvoiceUpdatesResponse;
import com.calnelor.seller.invoice.client.model.UpdatePreInvoicesRequest;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for batch updates of pre-invoices. Callers may declare their own Feign
 * client on this interface; where none does, this interface is the client (not primary, so a
 * caller's own client wins).
 */
@FeignClient(name = "phoenix-seller-invoice-service", contextId = "sellerPreInvoiceOperationApi", path = "/ms/api/v1/invoice/preInvoice",
        url = "${phoenix-seller-invoice-service.url:http://localhost:8080}", primary = false)
public interface SellerPreInvoiceOperationApi {

    @PostMapping("/updateProInvoicesById")
    PreInvoiceUpdatesResponse updateProInvoicesById(@RequestBody List<UpdatePreInvoicesRequest> to);
}
