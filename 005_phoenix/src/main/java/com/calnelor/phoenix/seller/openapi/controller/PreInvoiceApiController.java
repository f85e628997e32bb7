/*
 * Exposes a pre-invoice preview endpoint whose mapping comes from the implemented PreInvoiceApi
 * interface, and hands the path id straight to PreInvoiceClient without checking or changing it.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.calnelor.phoenix.seller.openapi.annotation.InvoiceOpenApi;
import com.calnelor.phoenix.seller.openapi.api.PreInvoiceApi;
import com.calnelor.phoenix.seller.openapi.client.PreInvoiceClient;
import com.calnelor.seller.invoice.client.model.PreviewInvoiceResponse;

import io.swagger.annotations.ApiParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

/**
 * PreInvoiceApiController
 **/
@RestController
@InvoiceOpenApi
public class PreInvoiceApiController implements PreInvoiceApi {

    private static final Logger log = LoggerFactory.getLogger(PreInvoiceApiController.class);

    @Autowired
    private PreInvoiceClient preInvoiceClient;


    @Override
    public PreviewInvoiceResponse previewInvoice(@ApiParam("预制发票Id")@PathVariable("preInvoiceId") Long preInvoiceId){
        // The id is passed on as is, so a missing or unknown id is left entirely to the client,
        // and its response is returned unchanged.
        return preInvoiceClient.previewInvoice(preInvoiceId);
    }
}
