/*
 * Declares a Feign client that Spring turns into an HTTP proxy for the seller invoice service's
 * pre-invoice routes. Each call becomes a request to the client path plus the method's mapping.
 * Besides the routes it inherits from SellerPreInvoiceApi, it adds preview, next-invoice lookup,
 * status read and query-condition saving.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.api.SellerPreInvoiceApi;
import com.calnelor.seller.invoice.client.model.NextInvoiceInfoResponse;
import com.calnelor.seller.invoice.client.model.NextInvoiceRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceIdParam;
import com.calnelor.seller.invoice.client.model.PreviewInvoiceResponse;
import com.calnelor.seller.invoice.client.model.SaveQueryCondtionRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy for SellerPreInvoiceApi on phoenix-seller-invoice-service, under /ms/api/v1/preInvoice.
 * Routes 005 calls that the service's client API does not declare are declared here.
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/preInvoice")
public interface SellerPreInvoiceClient extends SellerPreInvoiceApi {

    /**
     * Sends the id parameter as a JSON body to /ms/api/v1/preInvoice/previewInvoice and reads the
     * preview from the reply.
     */
    @PostMapping("/previewInvoice")
    PreviewInvoiceResponse previewInvoice(@RequestBody PreInvoiceIdParam request);

    /**
     * Answers with a BaseAsyncResponse rather than the invoice info itself.
     */
    @PostMapping("/queryNextInvoiceInfo")
    BaseAsyncResponse queryNextInvoiceInfo(@RequestBody NextInvoiceRequest request);

    /**
     * The explicit "taskId" name binds the argument to the {taskId} segment without relying on
     * compiled parameter names.
     */
    @GetMapping("/queryNextInvoiceInfoStatus/{taskId}")
    NextInvoiceInfoResponse queryNextInvoiceInfoStatus(@PathVariable("taskId") String taskId);

    /**
     * The reply's result is a plain String wrapped in the framework Response.
     */
    @PostMapping("/saveQueryCondition")
    Response<String> saveQueryCondition(@RequestBody SaveQueryCondtionRequest request);
}
