/*
 * Converts invoice-verification objects between the controller-side models and the Ms-prefixed
 * client models, in both directions. Request methods copy matching properties from the incoming
 * request, then stamp the operator id, name and group id taken from the session user. Response
 * methods carry code and message across and rebuild the result payload one element at a time. The
 * injected VerifyMapper handles the list-invoice rows. The bean keeps no per-call state, so its
 * methods can be called in any order.
 */
package com.calnelor.phoenix.verify.app.service.impl;

import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.verify.app.common.mapstruct.VerifyMapper;
import com.calnelor.phoenix.verify.app.model.BatchVerifyRequest;
import com.calnelor.phoenix.verify.app.model.DelVerifyRequest;
import com.calnelor.phoenix.verify.app.model.ExportInvoicesRequest;
import com.calnelor.phoenix.verify.app.model.ExportTemplateModel;
import com.calnelor.phoenix.verify.app.model.ExportTemplateResult;
import com.calnelor.phoenix.verify.app.model.GetVryDetailsRequest;
import com.calnelor.phoenix.verify.app.model.ImportFileInfo;
import com.calnelor.phoenix.verify.app.model.ImportFileRequest;
import com.calnelor.phoenix.verify.app.model.InvoiceCriteria;
import com.calnelor.phoenix.verify.app.model.InvoiceDetail;
import com.calnelor.phoenix.verify.app.model.InvoiceDetails;
import com.calnelor.phoenix.verify.app.model.InvoiceDetailsResult;
import com.calnelor.phoenix.verify.app.model.InvoiceMain;
import com.calnelor.phoenix.verify.app.model.ListInvoiceMain;
import com.calnelor.phoenix.verify.app.model.ListInvoiceModel;
import com.calnelor.phoenix.verify.app.model.ListInvoiceRequest;
import com.calnelor.phoenix.verify.app.model.ListInvoiceResult;
import com.calnelor.phoenix.verify.app.model.VerifyPromptResult;
import com.calnelor.phoenix.verify.app.model.VerifyPromptResultResponse;
import com.calnelor.phoenix.verify.app.model.VerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsDelVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsExportInvoicesRequest;
import com.calnelor.phoenix.verify.client.model.MsExportTemplateResult;
import com.calnelor.phoenix.verify.client.model.MsGetVryDetailsRequest;
import com.calnelor.phoenix.verify.client.model.MsImportFileRequest;
import com.calnelor.phoenix.verify.client.model.MsInvoiceCriteria;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetail;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetailsResult;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceMain;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceRequest;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceResult;
import com.calnelor.phoenix.verify.client.model.MsVerifyPromptRequest;
import com.calnelor.phoenix.verify.client.model.MsVerifyPromptResult;
import com.calnelor.phoenix.verify.client.model.MsVerifyPromptResultResponse;
import com.calnelor.phoenix.verify.client.model.MsVerifyRequest;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 用于数据转换
 */
@Component
public class VryInvoiceServiceTranslate {

    /**
     * Written to only by revertToOssPath, when building one path fails.
     */
    private static final Logger log = LoggerFactory.getLogger(VryInvoiceServiceTranslate.class);

    @Autowired
    OssUtil ossUtil;

    /**
     * Turns client list rows into app list rows for getListInvoiceResult, in place of
     * property-by-property copying.
     */
    @Autowired
    VerifyMapper verifyMapper;

    /**
     * Builds the single-invoice verify request; the four identifying fields are re-set after the
     * bulk copy with surrounding whitespace removed.
     */
    public MsVerifyRequest getMsVerifyRequest(VerifyRequest verifyRequest, UserSessionInfo authorizedUser){
        MsVerifyRequest msVerifyRequest = new MsVerifyRequest();
        // The copy must run first: the trimmed values and session fields set below overwrite what
        // it copied, and would be lost if it ran after them.
        CommonUtils.copyProperties(verifyRequest,msVerifyRequest);
        // For example, a check code of " 1234 " is sent as "1234"; when isEmpty reports a field
        // empty, the value copied above is left as is.
        if(!CommonUtils.isEmpty(verifyRequest.getCheckCode())){
            msVerifyRequest.setCheckCode(verifyRequest.getCheckCode().trim());
        }
        if(!CommonUtils.isEmpty(verifyRequest.getInvoiceCode())){
            msVerifyRequest.setInvoiceCode(verifyRequest.getInvoiceCode().trim());
        }
        if(!CommonUtils.isEmpty(verifyRequest.getInvoiceNo())){
            msVerifyRequest.setInvoiceNo(verifyRequest.getInvoiceNo().trim());
        }
        if(!CommonUtils.isEmpty(verifyRequest.getPaperDrewDate())){
            msVerifyRequest.setPaperDrewDate(verifyRequest.getPaperDrewDate().trim());
        }
        // Set after the copy, so any operator or group values supplied in the request are replaced
        // by the session user's.
        msVerifyRequest.setOperatorId(authorizedUser.getSysUserId());
        msVerifyRequest.setOperatorName(authorizedUser.getSysUserName());
        msVerifyRequest.setGroupId(authorizedUser.getGroupId());
        return msVerifyRequest;
    }

    /**
     * Same as the single verify request but with no trimming; the batch payload is passed on
     * exactly as copied.
     */
    public MsBatchVerifyRequest getMsBatchVerifyRequest(BatchVerifyRequest batchVerifyRequest,UserSessionInfo authorizedUser){
        MsBatchVerifyRequest msBatchVerifyRequest = new MsBatchVerifyRequest();
        CommonUtils.copyProperties(batchVerifyRequest,msBatchVerifyRequest);
        msBatchVerifyRequest.setOperatorId(authorizedUser.getSysUserId());
        msBatchVerifyRequest.setOperatorName(authorizedUser.getSysUserName());
        msBatchVerifyRequest.setGroupId(authorizedUser.getGroupId());
        return msBatchVerifyRequest;
    }

    /**
     * Maps the prompt response back to the app model, copying each prompt result into a new
     * VerifyPromptResult.
     */
    public VerifyPromptResultResponse getVerifyPromptResultResponse(MsVerifyPromptResultResponse msVerifyPromptResultResponse){
        VerifyPromptResultResponse verifyPromptResultResponse = new VerifyPromptResultResponse();
        verifyPromptResultResponse.setCode(msVerifyPromptResultResponse.getCode());
        verifyPromptResultResponse.setMessage(msVerifyPromptResultResponse.getMessage());
        List<VerifyPromptResult> verifyPromptResults = new ArrayList<>();
        // A null or empty result list becomes an empty list rather than null, so callers can
        // iterate the result without a null check.
        if(msVerifyPromptResultResponse.getResult()==null || msVerifyPromptResultResponse.getResult().size() ==0 ){
            verifyPromptResultResponse.setResult(verifyPromptResults);
            return verifyPromptResultResponse;
        }
        for(MsVerifyPromptResult msVerifyPromptResult:msVerifyPromptResultResponse.getResult()){
            VerifyPromptResult verifyPromptResult = new VerifyPromptResult();
            CommonUtils.copyProperties(msVerifyPromptResult,verifyPromptResult);
            verifyPromptResults.add(verifyPromptResult);
        }
        verifyPromptResultResponse.setResult(verifyPromptResults);
        return verifyPromptResultResponse;
    }

    /**
     * Builds the paged list query; paging is copied by hand and the criteria are copied into a
     * fresh MsInvoiceCriteria.
     */
    public MsListInvoiceRequest getMsListInvoiceRequest(ListInvoiceRequest listInvoiceRequest,UserSessionInfo authorizedUser){
        MsListInvoiceRequest msListInvoiceRequest = new MsListInvoiceRequest();
        MsInvoiceCriteria msInvoiceCriteria = new MsInvoiceCriteria();
        msListInvoiceRequest.setCurrentPage(listInvoiceRequest.getCurrentPage());
        msListInvoiceRequest.setPageSize(listInvoiceRequest.getPageSize());
        InvoiceCriteria criteria = listInvoiceRequest.getInvoiceCriteria();
        CommonUtils.copyProperties(criteria,msInvoiceCriteria);
        // The operator id goes on both the criteria and the outer request, overriding any operator
        // id carried in the caller's criteria.
        msInvoiceCriteria.setOperatorId(authorizedUser.getSysUserId());
        msListInvoiceRequest.setOperatorId(authorizedUser.getSysUserId());
        msListInvoiceRequest.setInvoiceCriteria(msInvoiceCriteria);
        return msListInvoiceRequest;
    }

    /**
     * Maps the list response; when the result is null, the returned object carries only code and
     * message and no result.
     */
    public ListInvoiceResult getListInvoiceResult(MsListInvoiceResult msListInvoiceResult){
        ListInvoiceResult listInvoiceResult = new ListInvoiceResult();
        listInvoiceResult.setCode(msListInvoiceResult.getCode());
        listInvoiceResult.setMessage(msListInvoiceResult.getMessage());
        if(null!=msListInvoiceResult.getResult()) {
            ListInvoiceModel listInvoiceModel = new ListInvoiceModel();
            List<ListInvoiceMain> invoiceMains = new ArrayList<ListInvoiceMain>();
            // The total is copied even when there are no rows, so a page past the end still
            // reports the overall count.
            listInvoiceModel.setTotal(msListInvoiceResult.getResult().getTotal());
            List<MsListInvoiceMain> msListInvoiceMainList = msListInvoiceResult.getResult().getInvoiceMains();
            // Rows are converted only when present; with a null or empty row list, invoiceMains is
            // never set on the model.
            if (msListInvoiceMainList != null && msListInvoiceMainList.size() != 0) {
                invoiceMains = verifyMapper.convertToListInvoiceMains(msListInvoiceMainList);
                listInvoiceModel.setInvoiceMains(invoiceMains);
            }
            listInvoiceResult.setResult(listInvoiceModel);
        }
        return listInvoiceResult;
    }

    /**
     * Builds the prompt query from the session alone, keyed by group id and the creating user's
     * id.
     */
    public MsVerifyPromptRequest getInvoiceVerifyPromptRequest(UserSessionInfo authorizedUser){
        MsVerifyPromptRequest msVerifyPromptRequest = new MsVerifyPromptRequest();
        msVerifyPromptRequest.setGroupId(authorizedUser.getGroupId());
        msVerifyPromptRequest.setCreateUserId(authorizedUser.getSysUserId());
        return msVerifyPromptRequest;
    }

    /**
     * 对象转换
     * controller -》 service
     * @param getVryDetailsRequest
     * @param authorizedUser
     * @return
     */
    public MsGetVryDetailsRequest getMsGetVryDetailsRequest(GetVryDetailsRequest getVryDetailsRequest, UserSessionInfo authorizedUser){
        MsGetVryDetailsRequest msGetVryDetailsRequest = new MsGetVryDetailsRequest();
        CommonUtils.copyProperties(getVryDetailsRequest,msGetVryDetailsRequest);
        // The operator id comes from the session and replaces any operator id copied from the
        // request.
        msGetVryDetailsRequest.setOperatorId(authorizedUser.getSysUserId());
        return msGetVryDetailsRequest;
    }

    /**
     * 验证明细转换
     * @param msInvoiceDetailsResult
     * @return
     */
    public InvoiceDetailsResult getInvoiceDetailsResult(MsInvoiceDetailsResult msInvoiceDetailsResult) {
        InvoiceDetailsResult invoiceDetailsResult = new InvoiceDetailsResult();
        invoiceDetailsResult.setCode(msInvoiceDetailsResult.getCode());
        invoiceDetailsResult.setMessage(msInvoiceDetailsResult.getMessage());
        // A null result leaves the returned object without a result, carrying only code and
        // message.
        if(msInvoiceDetailsResult.getResult() != null)
        {
            InvoiceDetails invoiceDetails = new InvoiceDetails();
            InvoiceMain invoiceMain = new InvoiceMain();
            // The invoice header is copied whenever a result exists, whether or not it has detail
            // lines.
            CommonUtils.copyProperties(msInvoiceDetailsResult.getResult().getInvoiceMain(),invoiceMain);
            invoiceDetails.setInvoiceMain(invoiceMain);
            // The detail list is set only when at least one line exists; otherwise invoiceDetails
            // keeps its default.
            if(msInvoiceDetailsResult.getResult().getInvoiceDetails() != null&&msInvoiceDetailsResult.getResult().getInvoiceDetails().size() != 0)
            {
                List<InvoiceDetail> invoiceDetailList = new ArrayList<InvoiceDetail>();
                for (MsInvoiceDetail msInvoiceDetail:
                        msInvoiceDetailsResult.getResult().getInvoiceDetails()) {
                    InvoiceDetail invoiceDetail = new InvoiceDetail();
                    CommonUtils.copyProperties(msInvoiceDetail,invoiceDetail);
                    invoiceDetailList.add(invoiceDetail);
                }
                invoiceDetails.setInvoiceDetails(invoiceDetailList);
            }
            invoiceDetailsResult.setResult(invoiceDetails);
        }
        return invoiceDetailsResult;
    }

    /**
     * 删除验证请求转换
     * @param delVerifyRequest
     * @param authorizedUser
     * @return
     */
    public MsDelVerifyRequest getMsDelVerifyRequest(DelVerifyRequest delVerifyRequest, UserSessionInfo authorizedUser) {
        MsDelVerifyRequest msRequest = new MsDelVerifyRequest();
        CommonUtils.copyProperties(delVerifyRequest,msRequest);
        // Only operator id and name are stamped here; unlike the other request builders, no group
        // id is set.
        msRequest.setOperatorId(authorizedUser.getSysUserId());
        msRequest.setOperatorName(authorizedUser.getSysUserName());
        return msRequest;
    }

    /**
     * Uses only the first entry of the file list: an empty list throws IndexOutOfBoundsException,
     * and any further files are ignored.
     */
    public MsImportFileRequest getMsImportFileRequest(ImportFileRequest request, UserSessionInfo authorizedUser) {
        MsImportFileRequest msRequest = new MsImportFileRequest();
        ImportFileInfo importFileInfo= request.getFileInfoList().get(0);
        // The OSS key is a plain concatenation, so "inv/" plus "a.xlsx" gives "inv/a.xlsx"; the
        // directory must already end with its separator.
        msRequest.setOssKey(importFileInfo.getFileDirectory()+importFileInfo.getUploadFileName());
        msRequest.setOperatorId(authorizedUser.getSysUserId());
        msRequest.setOperatorName(authorizedUser.getSysUserName());
        msRequest.setGroupId(authorizedUser.getGroupId());
        return msRequest;
    }

    /**
     * 将请求体复制到模型中
     * @param request
     * @param authorizedUser
     * @return
     */
    public MsExportInvoicesRequest getMsExportInvoicesRequest(ExportInvoicesRequest request, UserSessionInfo authorizedUser) {
        MsExportInvoicesRequest msRequest = new MsExportInvoicesRequest();
        CommonUtils.copyProperties(request,msRequest);
        // The group id goes through setGroupid, the client model's own lower-case setter name.
        msRequest.setGroupid(authorizedUser.getGroupId());
        msRequest.setOperatorId(authorizedUser.getSysUserId());
        msRequest.setOperatorName(authorizedUser.getSysUserName());
        return msRequest;
    }

    /**
     * 将实体对象复制到requestbody中
     * @param msResult
     * @return
     */
    public ExportTemplateResult getExportTemplateResult(MsExportTemplateResult msResult) {
        ExportTemplateResult result = new ExportTemplateResult();
        List<ExportTemplateModel> list = new ArrayList<ExportTemplateModel>();
        result.setCode(msResult.getCode());
        result.setMessage(msResult.getMessage());
        if (!CommonUtils.isEmpty(msResult.getResult())) {
            // Each template is copied into a new ExportTemplateModel, and the input order is kept.
            msResult.getResult().forEach(x -> {
                ExportTemplateModel exportTemplateModel =new ExportTemplateModel();
                CommonUtils.copyProperties(x,exportTemplateModel);
                list.add(exportTemplateModel);
              }
            );
            result.setResult(list);
        }
        return result;
    }

    /**
     * Returns one directory-plus-file-name path per file, in list order, with no separator
     * inserted between the two parts.
     */
    public List<String> revertToOssPath(ImportFileRequest request){
        List<String> ossUrl=new ArrayList<>();
        request.getFileInfoList().stream().forEach(r->{
            // A failure on one entry is logged and that entry is skipped, so the returned list can
            // be shorter than the file list.
            try {
                ossUrl.add(r.getFileDirectory()+r.getUploadFileName());
            } catch (Exception e) {
                log.error("获取ofd文件可下载oss地址异常，{}",e);
            }
        });
        return ossUrl;
    }


}
