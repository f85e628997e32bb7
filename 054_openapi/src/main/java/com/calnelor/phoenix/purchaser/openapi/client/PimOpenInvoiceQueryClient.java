/*
 * Declares a Feign client for the invoice pool's paged invoice list. The request is POSTed as
 * JSON.
 */
package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.pim.client.model.PimOpenInvoiceQueryRequest;
import com.calnelor.phoenix.pim.client.model.PimOpenInvoiceQueryResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The invoice pool's invoice list for the open API.
 */
@FeignClient(value = "phoenix-pim-service", path = "/ms/api/v1/pim")
public interface PimOpenInvoiceQueryClient {

    /**
     * Full path is /ms/api/v1/pim/pimOpenInvoiceQuery/listInvoice, the same service and prefix the
     * other invoice pool clients use.
     */
    @RequestMapping(value = "/pimOpenInvoiceQuery/listInvoice", produces = {"application/json"}, method = RequestMethod.POST)
    PimOpenInvoiceQueryResponse listInvoice(@RequestBody PimOpenInvoiceQueryRequest request);
}
