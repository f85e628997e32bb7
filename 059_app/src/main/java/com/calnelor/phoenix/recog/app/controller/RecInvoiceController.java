/*
 * Exposes the invoice endpoints by passing each request unchanged to RecInvoiceService. These
 * cover field edits, verification, type and business-tag changes, recognition results and updates
 * by Pim. The controller keeps no state and does no checks of its own, so all validation rests
 * with the service.
 */
package com.calnelor.phoenix.recog.app.controller;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsVerifyInvoiceRequest;
import com.calnelor.phoenix.recog.app.api.RecInvoiceApi;
import com.calnelor.phoenix.recog.app.api.model.invoice.BizTagRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.BizTagResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.RecResultResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateInvoiceRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateInvoiceResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateTypeRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateTypeResponse;
import com.calnelor.phoenix.recog.app.service.RecInvoiceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 发票表Controller
 */
@RestController
public class RecInvoiceController implements RecInvoiceApi {

    /**
     * This single shared service handles every invoice endpoint in the class.
     */
    @Autowired
    private RecInvoiceService recInvoiceService;

    @Override
    public UpdateInvoiceResponse updateInvoice(@RequestBody UpdateInvoiceRequest request) {
        return recInvoiceService.updateInvoice(request);
    }

    /**
     * Takes the Ms-level MsVerifyInvoiceRequest directly instead of an app-level request type, and
     * returns the raw MsRecResponse.
     */
    @Override
    public MsRecResponse verifyInvoice(@RequestBody MsVerifyInvoiceRequest request) {
        return recInvoiceService.verifyInvoice(request);
    }

    @Override
    public UpdateTypeResponse updateInvoiceType(@RequestBody UpdateTypeRequest request) {
        return recInvoiceService.updateInvoiceType(request);
    }

    /**
     * The body is bound as a raw String rather than a typed object, so all parsing of its content
     * is left to recResult.
     */
    @Override
    public RecResultResponse recResult(@RequestBody String request) {
        return recInvoiceService.recResult(request);
    }

    @Override
    public BizTagResponse updateBizTag(@RequestBody BizTagRequest request) {
        return recInvoiceService.updateBizTag(request);
    }

    /**
     * The Ms-level request and response types are passed straight through, with no conversion in
     * this controller.
     */
    @Override
    public MsUpdateByPimResponse updateInvoiceByPim(MsUpdateByPimRequest request) {
        return recInvoiceService.updateInvoiceByPim(request);
    }
}
