/*
 * Adapts the app's invoice-verification requests to the "Ms" client models, sends each to a remote
 * client, and turns the reply back into an app result. Most methods run the same three steps: the
 * translator builds the client request from the input and the session user, InvoiceVerifyClient
 * does the work, and VerifyMapper or the translator maps the reply back. Some methods hand back
 * the client's Response as it is. The only shared state is the injected beans, which no method
 * changes, so calls need no set order.
 */
package com.calnelor.phoenix.verify.app.service.impl;

import com.calnelor.phoenix.verify.app.client.InvoiceClient;
import com.calnelor.phoenix.verify.app.client.InvoiceVerifyClient;
import com.calnelor.phoenix.verify.app.mapper.VerifyMapper;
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
import com.calnelor.phoenix.verify.app.service.VryInvoiceService;
import com.calnelor.phoenix.verify.client.model.MsBatchUploadOfdRequest;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyResult;
import com.calnelor.phoenix.verify.client.model.MsDelVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsExportInvoicesRequest;
import com.calnelor.phoenix.verify.client.model.MsExportTemplateResult;
import com.calnelor.phoenix.verify.client.model.MsGetVryDetailsRequest;
import com.calnelor.phoenix.verify.client.model.MsImportFileRequest;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetailsResult;
import com.calnelor.phoenix.verify.client.model.MsJudgeInvoiceIsCheckRequest;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceRequest;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceResult;
import com.calnelor.phoenix.verify.client.model.MsUpdateVerifyPromptRequest;
import com.calnelor.phoenix.verify.client.model.MsUserInfo;
import com.calnelor.phoenix.verify.client.model.MsVerifyPromptRequest;
import com.calnelor.phoenix.verify.client.model.MsVerifyPromptResultResponse;
import com.calnelor.phoenix.verify.client.model.MsVerifyRequest;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean that extends BaseService and implements VryInvoiceService; each method handles one
 * operation, and none holds state between calls.
 */
@Service
public class VryInvoiceServiceImpl extends BaseService implements VryInvoiceService {

    /**
     * Remote client used by every operation except batchUploadOfd.
     */
    @Autowired
    private InvoiceVerifyClient invoiceVerifyClient;

    /**
     * Builds the Ms* requests from app requests plus the session user, and converts most replies
     * back.
     */
    @Autowired
    private VryInvoiceServiceTranslate vryInvoiceServiceTranslate;

    /**
     * Client used only for the OFD batch upload.
     */
    @Autowired
    InvoiceClient invoiceClient;

    /**
     * Converts every MsBatchVerifyResult reply into a BatchVerifyResult, so batch upload, delete,
     * import and OFD upload all return the same result shape.
     */
    @Autowired
    VerifyMapper verifyMapper;

    /**
     * Sends one invoice for verification and returns the client's Response without conversion.
     */
    @Override
    public Response upload(VerifyRequest data, UserSessionInfo authorizedUser) {
        MsVerifyRequest msVerifyRequest = vryInvoiceServiceTranslate.getMsVerifyRequest(data, authorizedUser);
        return this.invoiceVerifyClient.upload(msVerifyRequest);
    }

    /**
     * Sends a batch of invoices; the translator adds the session user to the request, and the
     * mapper converts the batch result.
     */
    @Override
    public BatchVerifyResult batchUpload(BatchVerifyRequest data, UserSessionInfo authorizedUser) {
        MsBatchVerifyRequest msBatchVerifyRequest = vryInvoiceServiceTranslate.getMsBatchVerifyRequest(data, authorizedUser);
        MsBatchVerifyResult msBatchVerifyResult = this.invoiceVerifyClient.batchUpload(msBatchVerifyRequest);
        return verifyMapper.revertMsBatchVerifyResult(msBatchVerifyResult);
    }

    /**
     * Lists verified invoices; the translator does both the request and result conversion, and
     * VerifyMapper is not used here.
     */
    @Override
    public ListInvoiceResult listVerifyInvoices(ListInvoiceRequest data, UserSessionInfo authorizedUser) {
        MsListInvoiceRequest msListInvoiceRequest = vryInvoiceServiceTranslate.getMsListInvoiceRequest(data, authorizedUser);
        MsListInvoiceResult msListInvoiceResult = this.invoiceVerifyClient.listVerifyInvoices(msListInvoiceRequest);
        return vryInvoiceServiceTranslate.getListInvoiceResult(msListInvoiceResult);
    }

    /**
     * Fetches one verified invoice's details, using the translator on both sides of the call.
     */
    @Override
    public InvoiceDetailsResult getDetailsVerifyInvoice(GetVryDetailsRequest data, UserSessionInfo authorizedUser) {
        MsGetVryDetailsRequest msGetVryDetailsRequest = vryInvoiceServiceTranslate.getMsGetVryDetailsRequest(data, authorizedUser);
        MsInvoiceDetailsResult msInvoiceDetailsResult = this.invoiceVerifyClient.getDetailsVerifyInvoice(msGetVryDetailsRequest);
        return vryInvoiceServiceTranslate.getInvoiceDetailsResult(msInvoiceDetailsResult);
    }

    /**
     * Deletes verification records; the reply comes as a batch result, so it reuses the batch
     * mapper.
     */
    @Override
    public BatchVerifyResult deleteVerifyInvoice(DelVerifyRequest data, UserSessionInfo authorizedUser) {
        MsDelVerifyRequest msRequest = vryInvoiceServiceTranslate.getMsDelVerifyRequest(data, authorizedUser);
        MsBatchVerifyResult msBatchVerifyResult = this.invoiceVerifyClient.deleteVerifyInvoice(msRequest);
        return verifyMapper.revertMsBatchVerifyResult(msBatchVerifyResult);
    }

    /**
     * Imports a filled-in template; the reply is a batch result, mapped the same way as
     * batchUpload.
     */
    @Override
    public BatchVerifyResult importTemplate(ImportFileRequest data, UserSessionInfo authorizedUser) {
        MsImportFileRequest msRequest = vryInvoiceServiceTranslate.getMsImportFileRequest(data, authorizedUser);
        MsBatchVerifyResult msBatchVerifyResult = this.invoiceVerifyClient.importTemplate(msRequest);
        return verifyMapper.revertMsBatchVerifyResult(msBatchVerifyResult);
    }

    /**
     * Exports invoices; the client's Response is returned unchanged, so any file or link in it
     * reaches the caller as sent.
     */
    @Override
    public Response exportInvoices(ExportInvoicesRequest data, UserSessionInfo authorizedUser) {
        MsExportInvoicesRequest msRequest = vryInvoiceServiceTranslate.getMsExportInvoicesRequest(data, authorizedUser);
        return this.invoiceVerifyClient.exportInvoices(msRequest);
    }

    /**
     * Needs no user or input, because it only fetches the template and converts it.
     */
    @Override
    public ExportTemplateResult exportTemplate() {
        MsExportTemplateResult msExportTemplateResult = this.invoiceVerifyClient.exportTemplate();
        return vryInvoiceServiceTranslate.getExportTemplateResult(msExportTemplateResult);
    }

    /**
     * The request is built from the session user alone.
     */
    @Override
    public VerifyPromptResultResponse getInvoiceVerifyPrompt(UserSessionInfo authorizedUser) {
        MsVerifyPromptRequest msVerifyPromptRequest = vryInvoiceServiceTranslate.getInvoiceVerifyPromptRequest(authorizedUser);
        MsVerifyPromptResultResponse msVerifyPromptResultResponse = this.invoiceVerifyClient.getInvoiceVerifyPrompt(msVerifyPromptRequest);
        return vryInvoiceServiceTranslate.getVerifyPromptResultResponse(msVerifyPromptResultResponse);
    }

    /**
     * Copies only the id into the client request, with no session user and no checks before the
     * call.
     */
    @Override
    public Response updateInvoiceVerifyPrompt(UpdateVerifyPromptRequest updateVerifyPromptRequest) {
        MsUpdateVerifyPromptRequest msUpdateVerifyPromptRequest = new MsUpdateVerifyPromptRequest();
        msUpdateVerifyPromptRequest.setId(updateVerifyPromptRequest.getId());
        return this.invoiceVerifyClient.updateInvoiceVerifyPrompt(msUpdateVerifyPromptRequest);
    }

    /**
     * Checks whether an invoice, named by code and number, has already been verified for the
     * user's group.
     */
    @Override
    public Response judgeInvoiceIsCheck(JudgeInvoiceIsCheckRequest request, UserSessionInfo authorizedUser) {
        // A missing session user gives code 0 with a message instead of a client call.
        if (authorizedUser == null) {
            return Response.from(0, "用户信息尚未获取");
        }
        // Code and number must both be non-empty per CommonUtils.isEmpty; for example, a code with
        // an empty number takes the else branch.
        if (!CommonUtils.isEmpty(request.getInvoiceCode()) && !CommonUtils.isEmpty(request.getInvoiceNo())) {
            MsJudgeInvoiceIsCheckRequest msJudgeInvoiceIsCheckRequest = new MsJudgeInvoiceIsCheckRequest();
            msJudgeInvoiceIsCheckRequest.setGroupid(authorizedUser.getGroupId());
            msJudgeInvoiceIsCheckRequest.setInvoiceCode(request.getInvoiceCode());
            msJudgeInvoiceIsCheckRequest.setInvoiceNo(request.getInvoiceNo());
            return this.invoiceVerifyClient.judgeInvoiceIsCheck(msJudgeInvoiceIsCheckRequest);
        } else {
            // Same code-0 error shape as the missing-user case, so callers read the code, not an
            // exception.
            return Response.from(0, "发票号码，或者代码不能为空");
        }
    }

    /**
     * Uploads a batch of OFD invoice files found at an OSS path, with a request built here rather
     * than by the translator.
     */
    @Override
    public BatchVerifyResult batchUploadOfd(ImportFileRequest request, UserSessionInfo authorizedUser) {
        // Created up front only so the missing-user case can return a BatchVerifyResult with code
        // 0.
        BatchVerifyResult response = new BatchVerifyResult();
        if (null == authorizedUser) {
            return response.code(0).message("用户信息尚未获取");
        }
        MsBatchUploadOfdRequest msRequest = new MsBatchUploadOfdRequest();
        // The translator turns the import request into the OSS path the client reads the files
        // from.
        msRequest.setOssUrl(vryInvoiceServiceTranslate.revertToOssPath(request));
        // Only the user id, name and group id are copied from the session into MsUserInfo.
        msRequest.setUserInfo(new MsUserInfo()
                .sysUserId(authorizedUser.getSysUserId())
                .sysUserName(authorizedUser.getSysUserName())
                .groupId(authorizedUser.getGroupId())
        );
        // Uses invoiceClient, not invoiceVerifyClient, but maps the reply with the same batch
        // mapper as the other batch operations.
        return verifyMapper.revertMsBatchVerifyResult(this.invoiceClient.batchUploadOfd(msRequest));
    }
}
