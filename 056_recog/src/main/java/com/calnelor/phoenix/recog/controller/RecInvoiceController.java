/*
 * Handles the invoice endpoints of RecInvoiceApi: updating an invoice, its type, its business tag
 * or its data by Pim, and verifying it. Each of these is passed to RecInvoiceService. recResult is
 * the exception: it hands the inner result text to RecResultController. As a result, results
 * arriving here and those posted to that controller directly are parsed, stored and logged by one
 * method, and a failed save is recorded the same way. The response from that controller is
 * returned unchanged.
 */
package com.calnelor.phoenix.recog.controller;

import com.calnelor.phoenix.recog.api.RecInvoiceApi;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsVerifyInvoiceRequest;
import com.calnelor.phoenix.recog.service.RecInvoiceService;
import com.calnelor.xplatframework.controller.BaseController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RecInvoiceController extends BaseController implements RecInvoiceApi {
    @Autowired
    private RecInvoiceService recInvoiceService;
    /**
     * Another controller, injected as a bean so that recResult reuses its parsing, saving and
     * failure recording instead of calling RecResultService itself.
     */
    @Autowired
    private RecResultController recResultController;


    @Override
    public MsUpdateInvoiceResponse updateInvoice(@RequestBody MsUpdateInvoiceRequest request) {
        return recInvoiceService.updateInvoice(request);
    }

    @Override
    public MsRecResponse verifyInvoice(MsVerifyInvoiceRequest request) {
        return recInvoiceService.verifyInvoice(request);
    }

    @Override
    public MsUpdateTypeResponse updateInvoiceType(@RequestBody MsUpdateTypeRequest request) {
        return recInvoiceService.updateInvoiceType(request);
    }

    @Override
    public MsRecResultResponse recResult(@RequestBody MsRecResultRequest request) {
        // The purchaser app hands on the engine's callback text: handled as the engine's own callback.
        return recResultController.recResult(request.getResult());
    }

    @Override
    public MsBizTagResponse updateBizTag(@RequestBody MsBizTagRequest request) {
        return recInvoiceService.updateBizTag(request);
    }

    @Override
    public MsUpdateByPimResponse updateInvoiceByPim(MsUpdateByPimRequest request) {
        return recInvoiceService.updateInvoiceByPim(request);
    }
}
