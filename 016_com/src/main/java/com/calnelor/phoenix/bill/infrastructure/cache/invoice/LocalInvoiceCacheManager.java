/*
 * Fetches one seller invoice by number and code through the invoice service and caches the
 * converted response in a local cache.
 */
package com.calnelor.phoenix.bill.infrastructure.cache.invoice;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceRequest;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceResponse;
import com.calnelor.xplatframework.model.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalInvoiceCacheManager {
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    InvoiceClient invoiceClient;

    private static final String CACHE_NAME = "INVOICE_LOCAL_CACHE";

    /**
     * Without a key expression, the default key generator keys on both arguments together, number
     * first and then code.
     */
    @Cacheable(cacheNames = CACHE_NAME)
    public MsQueryInvoiceResponse getInvoice(String invoiceNo, String invoiceCode) {
        logger.info("================invoiceNO:{}==========invoiceCode :{}=====================",invoiceNo,invoiceCode);
        MsQueryInvoiceRequest req = new MsQueryInvoiceRequest();
        req.setInvoiceCode(invoiceCode);
        req.setInvoiceNo(invoiceNo);
        // The Response is used raw, so its result is untyped; an exception from the client passes
        // straight to the caller.
        Response response = invoiceClient.getSellerInvoice(req);
        if (response.getCode() == 1) {
            // Serializing the result to JSON and parsing it back turns whatever the client
            // returned into an MsQueryInvoiceResponse.
            return JSON.parseObject(JSON.toJSONString(response.getResult()), MsQueryInvoiceResponse.class);
        }
        return null;
    }

}
