/*
 * Looks up a seller invoice by invoice number and code through the invoice client, and keeps the
 * mapped answer in the INVOICE_LOCAL_CACHE Spring cache so that repeat calls with the same pair
 * skip the remote call. Only a response code of 1 yields an invoice, and any other code returns
 * null.
 */
package com.calnelor.phoenix.bill.cache.invoice;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.bill.client.makeout.InvoiceClient;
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

    private  static final  String CACHE_NAME = "INVOICE_LOCAL_CACHE";

    /**
     * The default cache key is built from both arguments, so the same number with a different code
     * gets its own entry.
     */
    @Cacheable(cacheNames = CACHE_NAME)
    public MsQueryInvoiceResponse getInvoice(String invoiceNO, String invoiceCode ) {
        logger.debug("================invoiceNO:{}==========invoiceCode :{}=====================", invoiceNO,invoiceCode);

        MsQueryInvoiceRequest req = new MsQueryInvoiceRequest();
        req.setInvoiceCode(invoiceCode);
        req.setInvoiceNo(invoiceNO);

        Response response = invoiceClient.getSellerInvoice(req);
        if (response.getCode().intValue() == 1){
            // Serializes the result to JSON and parses it back, so whatever object the client
            // returned becomes a typed MsQueryInvoiceResponse.
            return  JSON.parseObject(JSON.toJSONString(response.getResult()), MsQueryInvoiceResponse.class);
        } else {
            return  null;
        }
    }

}
