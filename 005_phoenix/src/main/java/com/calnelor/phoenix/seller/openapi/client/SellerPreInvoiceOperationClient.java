package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.api.SellerPreInvoiceOperationApi;
import com.calnelor.seller.invoice.client.model.PreInvoiceDeleteRequest;
import com.calnelor.xplatframework.model.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy for SellerPreInvoiceOperationApi on phoenix-seller-invoice-service, under /ms/api/v1/invoice/preInvoice.
 * Routes 005 calls that the service's client API does not declare are declared here.
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice/preInvoice")
public interface SellerPreInvoiceOperationClient extends SellerPreInvoiceOperationApi {

    @PostMapping("/deletePreInvoiceBy")
    Response deletePreInvoiceBy(@RequestBody PreInvoiceDeleteRequest request);
}
