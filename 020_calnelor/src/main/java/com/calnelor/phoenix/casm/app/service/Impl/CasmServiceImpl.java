/*
 * Implements CasmService as a thin adapter to the remote customer-and-supplier service. Each
 * method first has CasmServiceTranslate build the downstream Ms-prefixed request from the app
 * request and the caller's session, then calls the matching CasmClient method. Save, existence
 * checks and deletes return the client's Response unchanged, while list, detail, import and export
 * results are translated back into app models by the same translator. The class keeps no state
 * beyond its two injected collaborators, and exportTemplate skips request translation because it
 * has no input.
 */
package com.calnelor.phoenix.casm.app.service.Impl;

import com.calnelor.phoenix.casm.app.client.CasmClient;
import com.calnelor.phoenix.casm.app.model.BatchResult;
import com.calnelor.phoenix.casm.app.model.DelCasRequest;
import com.calnelor.phoenix.casm.app.model.DelCasSubInfoRequest;
import com.calnelor.phoenix.casm.app.model.ExportTemplateResult;
import com.calnelor.phoenix.casm.app.model.ImportFileRequest;
import com.calnelor.phoenix.casm.app.model.IsExistBankAccountRequest;
import com.calnelor.phoenix.casm.app.model.IsExistSubNoRequest;
import com.calnelor.phoenix.casm.app.model.ListCasDetailsRequest;
import com.calnelor.phoenix.casm.app.model.ListCasDetailsResult;
import com.calnelor.phoenix.casm.app.model.ListCasRequest;
import com.calnelor.phoenix.casm.app.model.ListCasResult;
import com.calnelor.phoenix.casm.app.model.SaveCasRequest;
import com.calnelor.phoenix.casm.app.service.CasmService;
import com.calnelor.phoenix.casm.model.MsBatchResult;
import com.calnelor.phoenix.casm.model.MsDelCasRequest;
import com.calnelor.phoenix.casm.model.MsDelCasSubInfoRequest;
import com.calnelor.phoenix.casm.model.MsExportTemplateResult;
import com.calnelor.phoenix.casm.model.MsImportCasRequest;
import com.calnelor.phoenix.casm.model.MsIsExistBankAccountRequest;
import com.calnelor.phoenix.casm.model.MsIsExistSubNoRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;
import com.calnelor.phoenix.casm.model.MsListCasRequest;
import com.calnelor.phoenix.casm.model.MsListCasResult;
import com.calnelor.phoenix.casm.model.MsSaveCasRequest;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean so it can be injected where CasmService is autowired.
 */
@Service
public class CasmServiceImpl extends BaseService implements CasmService {

    @Autowired
    private CasmClient casmClient;

    @Autowired
    private CasmServiceTranslate casmServiceTranslate;

    @Override
    public Response saveCas(SaveCasRequest data, UserSessionInfo userSessionInfo) {
        // The session is merged into the downstream request at this step; the client call takes no
        // separate user argument.
        MsSaveCasRequest msRequest = casmServiceTranslate.getMsSaveCasRequest(data,userSessionInfo);
        Response response = casmClient.saveCas(msRequest);
        return response;
    }

    @Override
    public Response isExistBankAccount(IsExistBankAccountRequest data, UserSessionInfo userSessionInfo) {
        MsIsExistBankAccountRequest msRequest = casmServiceTranslate.getMsIsExistBankAccountRequest(data,userSessionInfo);
        Response response = casmClient.isExistBankAccount(msRequest);
        return response;
    }

    @Override
    public Response isExistIdentifierNo(IsExistSubNoRequest data, UserSessionInfo userSessionInfo) {
        // isExistIdentifierNo and isExistTaxNo build the same request through the same translator
        // method; only the client call on the next line differs.
        MsIsExistSubNoRequest msRequest = casmServiceTranslate.getMsIsExistSubNoRequest(data,userSessionInfo);
        Response response = casmClient.isExistIdentifierNo(msRequest);
        return response;
    }

    @Override
    public Response isExistTaxNo(IsExistSubNoRequest data, UserSessionInfo userSessionInfo) {
        MsIsExistSubNoRequest msRequest = casmServiceTranslate.getMsIsExistSubNoRequest(data,userSessionInfo);
        Response response = casmClient.isExistTaxNo(msRequest);
        return response;
    }

    @Override
    public ListCasResult listCas(ListCasRequest data, UserSessionInfo userSessionInfo) {
        MsListCasRequest msRequest = casmServiceTranslate.getMsListCasRequest(data,userSessionInfo);
        MsListCasResult msListCasResult = casmClient.listCas(msRequest);
        // The raw client result is never returned to the caller; it is always mapped to the app's
        // ListCasResult first.
        ListCasResult listCasResult = casmServiceTranslate.getListCasResult(msListCasResult);
        return listCasResult;
    }

    @Override
    public ListCasDetailsResult listCasDetails(ListCasDetailsRequest data, UserSessionInfo userSessionInfo) {
        MsListCasDetailsRequest msListCasDetailsRequest = casmServiceTranslate.getMsListCasDetailsRequest(data,userSessionInfo);
        // Detail queries follow the same three steps as listCas: translate the request, call the
        // client, translate the result.
        MsListCasDetailsResult msListCasDetailsResult =  casmClient.listCasDetails(msListCasDetailsRequest);
        ListCasDetailsResult listCasDetailsResult = casmServiceTranslate.getListCasDetailsResult(msListCasDetailsResult);
        return listCasDetailsResult;
    }

    @Override
    public Response delCas(DelCasRequest data, UserSessionInfo userSessionInfo) {
        MsDelCasRequest msRequest = casmServiceTranslate.getMsDelCasRequest(data,userSessionInfo);
        return casmClient.delCas(msRequest);
    }

    @Override
    public Response delCasIdentifierNo(DelCasSubInfoRequest data, UserSessionInfo userSessionInfo) {
        // All three sub-info deletes share this translation, so a change to it affects
        // identifier-number, invoice and tax-number deletes alike.
        MsDelCasSubInfoRequest msRequest = casmServiceTranslate.getMsDelCasSubInfoRequest(data,userSessionInfo);
        return casmClient.delCasIdentifierNo(msRequest);
    }

    @Override
    public Response delCasInvoice(DelCasSubInfoRequest data, UserSessionInfo userSessionInfo) {
        MsDelCasSubInfoRequest msRequest = casmServiceTranslate.getMsDelCasSubInfoRequest(data,userSessionInfo);
        return casmClient.delCasInvoice(msRequest);
    }

    @Override
    public Response delCasTaxNo(DelCasSubInfoRequest data, UserSessionInfo userSessionInfo) {
        MsDelCasSubInfoRequest msRequest = casmServiceTranslate.getMsDelCasSubInfoRequest(data,userSessionInfo);
        return casmClient.delCasTaxNo(msRequest);
    }

    @Override
    public BatchResult importCas(ImportFileRequest data, UserSessionInfo userSessionInfo) {
        // Turns the file-address request into the downstream import request; the batch outcome is
        // then mapped back through getBatchResult.
        MsImportCasRequest msRequest = casmServiceTranslate.getMsImportCasRequest(data,userSessionInfo);
        MsBatchResult msBatchResult = casmClient.importCas(msRequest);
        return casmServiceTranslate.getBatchResult(msBatchResult);
    }

    @Override
    public ExportTemplateResult exportTemplate() {
        // No request is built: the client is called with no arguments and only its result is
        // translated.
        MsExportTemplateResult msExportTemplateResult = casmClient.exportTemplate();
        return casmServiceTranslate.getExportTemplateResult(msExportTemplateResult);
    }
}
