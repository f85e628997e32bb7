/*
 * Feign client for phoenix-pim-service rooted at /ms/api/v1/pim, carrying the inherited
 * PimInvoiceMatchApi calls. Its one added call POSTs a bare invoice id as the JSON body to
 * /invoice/match/getSalesbillNosByInvoiceId and decodes the business bill numbers linked to that
 * invoice.
 */
package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.pim.client.api.PimInvoiceMatchApi;
import com.calnelor.phoenix.pim.client.model.MsGetSalesbillNosByInvoiceIdResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(value = "phoenix-pim-service",path = "/ms/api/v1/pim")
public interface PimInvoiceMatchClient extends PimInvoiceMatchApi {

    /**
     * 销方协同接口：发票关联的业务单号
     */
    @RequestMapping(value = "/invoice/match/getSalesbillNosByInvoiceId", produces = {"application/json"}, method = RequestMethod.POST)
    MsGetSalesbillNosByInvoiceIdResponse getSalesbillNosByInvoiceId(@RequestBody Long invoiceId);
}
