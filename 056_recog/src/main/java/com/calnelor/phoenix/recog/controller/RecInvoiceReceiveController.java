/*
 * Accepts invoices through the upload endpoint of RecInvoiceReceiveApi and passes the request body
 * unchanged to RecInvoiceReceiveService, returning its MSResponse. The controller holds no state
 * and makes no checks of its own, so all validation happens in the service.
 */
package com.calnelor.phoenix.recog.controller;

import com.calnelor.phoenix.recog.api.RecInvoiceReceiveApi;
import com.calnelor.phoenix.recog.api.model.MSReceiveInvoiceRequest;
import com.calnelor.phoenix.recog.service.RecInvoiceReceiveService;
import com.calnelor.xplatframework.controller.BaseController;
import com.calnelor.xplatframework.model.MSResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RecInvoiceReceiveController extends BaseController implements RecInvoiceReceiveApi {

    @Autowired
    private RecInvoiceReceiveService recInvoiceReceiveService;

    @Override
    public MSResponse upload(@RequestBody MSReceiveInvoiceRequest request) {
        return recInvoiceReceiveService.upload(request);
    }
}
