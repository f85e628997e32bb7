/*
 * Web entry point for MatchInvoiceApi's invoice detail endpoint, which takes
 * MsInvoiceDetailRequest as a JSON body. Its MSApiV1Match annotation places it in the api-v1
 * Swagger group built by SpringFoxConfiguration.
 */
package com.calnelor.match.controller;

import com.calnelor.match.client.MatchInvoiceApi;
import com.calnelor.match.client.annotation.MSApiV1Match;
import com.calnelor.match.client.model.MsMatchResponse;
import com.calnelor.match.client.model.invoice.InvoiceDetailDTO;
import com.calnelor.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.xplatframework.controller.BaseController;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;

@MSApiV1Match
public class MatchInvoiceController extends BaseController implements MatchInvoiceApi {

    @Override
    public MsMatchResponse<List<InvoiceDetailDTO>> getDetail(@RequestBody MsInvoiceDetailRequest request) {
        return null;
    }

}
