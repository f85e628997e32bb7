// Stand-in for the seller invoice service's client (not served): Feign API for pre-invoices as seen from the bills they came from, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.PreInvoiceOriginalSalesDetailQueryRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceOriginalSalesDetailResponse;
import com.calnelor.xplatframework.model.Response;
import java.util.List;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for pre-invoices as seen from the bills they came from. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface PreInvoiceToBillApi {

    @PostMapping("/deletePreInvoiceByBatchNo")
    Response deletePreInvoiceByBatchNo(@RequestBody List<Long> ids);

    @PostMapping("/queryAmountWithTaxTotalBySourceSalesbillItemIdList")
    PreInvoiceOriginalSalesDetailResponse queryAmountWithTaxTotalBySourceSalesbillItemIdList(@RequestBody PreInvoiceOriginalSalesDetailQueryRequest preInvoiceOriginalSalesDetailQueryRequest);
}
