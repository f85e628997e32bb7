/*
 * Contract between the controller and the downstream customer-and-supplier calls. Every operation
 * except exportTemplate takes the request model together with the caller's session. Save,
 * existence checks and deletes return the generic Response, while list, details, import and export
 * return their own result models.
 */
package com.calnelor.phoenix.casm.app.service;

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
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

public interface CasmService {


    /**
     * Covers both creating and updating an entry, as the controller's parameter description for it
     * states.
     */
    Response saveCas(SaveCasRequest data,UserSessionInfo userSessionInfo);

    Response isExistBankAccount( IsExistBankAccountRequest data,UserSessionInfo userSessionInfo);

    /**
     * Identifier-number and tax-number checks take the same request type, so the method chosen is
     * what selects the kind of number.
     */
    Response isExistIdentifierNo( IsExistSubNoRequest data,UserSessionInfo userSessionInfo);

    Response isExistTaxNo(IsExistSubNoRequest data,UserSessionInfo userSessionInfo);

    ListCasResult listCas( ListCasRequest data,UserSessionInfo userSessionInfo);

    ListCasDetailsResult listCasDetails( ListCasDetailsRequest data,UserSessionInfo userSessionInfo);

    Response delCas(DelCasRequest data,UserSessionInfo userSessionInfo);

    Response delCasIdentifierNo( DelCasSubInfoRequest data,UserSessionInfo userSessionInfo);

    Response delCasInvoice(DelCasSubInfoRequest data,UserSessionInfo userSessionInfo);

    Response delCasTaxNo(DelCasSubInfoRequest data,UserSessionInfo userSessionInfo);

    BatchResult importCas(ImportFileRequest data,UserSessionInfo userSessionInfo);

    /**
     * Takes no session, so the template cannot vary by caller through this call.
     */
    ExportTemplateResult exportTemplate();

}
