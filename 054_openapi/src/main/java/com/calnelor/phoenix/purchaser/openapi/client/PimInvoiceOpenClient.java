/*
 * Declares a Feign client for three invoice pool write calls under /ms/api/v1/pim/pimInvoiceOpen.
 * Each call POSTs its request as a JSON body and gets the same MsPimInvoiceResponse type back.
 */
package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.pim.client.model.MsAddTagTaxDispositionRequest;
import com.calnelor.phoenix.pim.client.model.MsBatchUpdateFieldRequest;
import com.calnelor.phoenix.pim.client.model.MsBusinessStatusChangeRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The invoice pool's operations for the open API.
 */
@FeignClient(value = "phoenix-pim-service", path = "/ms/api/v1/pim")
public interface PimInvoiceOpenClient {

    /**
     * Resolves to /ms/api/v1/pim/pimInvoiceOpen/businessStatusChange on the service registered as
     * phoenix-pim-service.
     */
    @RequestMapping(value = "/pimInvoiceOpen/businessStatusChange", produces = {"application/json"}, method = RequestMethod.POST)
    MsPimInvoiceResponse businessStatusChange(@RequestBody MsBusinessStatusChangeRequest request);

    /**
     * Follows the same body and response conventions as businessStatusChange; only the path and
     * request type differ.
     */
    @RequestMapping(value = "/pimInvoiceOpen/batchUpdateCustomField", produces = {"application/json"}, method = RequestMethod.POST)
    MsPimInvoiceResponse batchUpdateCustomField(@RequestBody MsBatchUpdateFieldRequest request);

    @RequestMapping(value = "/pimInvoiceOpen/addTagTaxDisposition", produces = {"application/json"}, method = RequestMethod.POST)
    MsPimInvoiceResponse addTagTaxDisposition(@RequestBody MsAddTagTaxDispositionRequest request);
}
