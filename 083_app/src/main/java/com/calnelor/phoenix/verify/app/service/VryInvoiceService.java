/*
 * Declares the contract for invoice verification work: single and batch submission, listing,
 * detail lookup, deletion, template import and export, invoice export, a check query and prompt
 * settings. Ten methods receive the caller's UserSessionInfo; exportTemplate and
 * updateInvoiceVerifyPrompt do not. Results come back as dedicated result models or as the
 * framework's generic Response.
 */
package com.calnelor.phoenix.verify.app.service;

import com.calnelor.phoenix.verify.app.model.BatchVerifyRequest;
import com.calnelor.phoenix.verify.app.model.BatchVerifyResult;
import com.calnelor.phoenix.verify.app.model.DelVerifyRequest;
import com.calnelor.phoenix.verify.app.model.ExportInvoicesRequest;
import com.calnelor.phoenix.verify.app.model.ExportTemplateResult;
import com.calnelor.phoenix.verify.app.model.GetVryDetailsRequest;
import com.calnelor.phoenix.verify.app.model.ImportFileRequest;
import com.calnelor.phoenix.verify.app.model.InvoiceDetailsResult;
import com.calnelor.phoenix.verify.app.model.JudgeInvoiceIsCheckRequest;
import com.calnelor.phoenix.verify.app.model.ListInvoiceRequest;
import com.calnelor.phoenix.verify.app.model.ListInvoiceResult;
import com.calnelor.phoenix.verify.app.model.UpdateVerifyPromptRequest;
import com.calnelor.phoenix.verify.app.model.VerifyPromptResultResponse;
import com.calnelor.phoenix.verify.app.model.VerifyRequest;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

public interface VryInvoiceService {


    Response upload(VerifyRequest data, UserSessionInfo userSessionInfo);

    /**
     * This shares BatchVerifyResult with deleteVerifyInvoice, importTemplate and batchUploadOfd,
     * so callers can handle their outcomes the same way.
     */
    BatchVerifyResult batchUpload(BatchVerifyRequest data, UserSessionInfo userSessionInfo);

    ListInvoiceResult listVerifyInvoices(ListInvoiceRequest data, UserSessionInfo userSessionInfo);

    InvoiceDetailsResult getDetailsVerifyInvoice(GetVryDetailsRequest data, UserSessionInfo userSessionInfo);

    BatchVerifyResult deleteVerifyInvoice(DelVerifyRequest data, UserSessionInfo userSessionInfo);

    BatchVerifyResult importTemplate(ImportFileRequest data, UserSessionInfo userSessionInfo);

    Response exportInvoices(ExportInvoicesRequest data, UserSessionInfo userSessionInfo);

    /**
     * Takes no arguments, so the signature passes it nothing about the caller or session.
     */
    ExportTemplateResult exportTemplate();

    Response judgeInvoiceIsCheck(JudgeInvoiceIsCheckRequest request,UserSessionInfo userSessionInfo);

    /**
     * The session is the only input, so the result can depend only on it.
     */
    VerifyPromptResultResponse getInvoiceVerifyPrompt(UserSessionInfo userSessionInfo);

    /**
     * No session is passed here, so the signature carries no caller identity.
     */
    Response updateInvoiceVerifyPrompt(UpdateVerifyPromptRequest updateVerifyPromptRequest);

    /**
     * Takes the same ImportFileRequest type as importTemplate.
     */
    BatchVerifyResult batchUploadOfd(ImportFileRequest request,UserSessionInfo userSessionInfo);
}
