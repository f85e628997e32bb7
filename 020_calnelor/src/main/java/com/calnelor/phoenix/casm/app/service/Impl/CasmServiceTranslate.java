/*
 * Converts between the caller-side CAS request and result models and their Ms-prefixed
 * counterparts. Outgoing requests are built by copying the caller's request into a new Ms object
 * with CommonTools.copyProperties, then stamping group id and operator id (and, for writes,
 * operator name) from the UserSessionInfo. Incoming results go the other way: code and message are
 * carried over, and each nested element is rebuilt as a new caller-side object, one list at a
 * time. Every method is independent and keeps no state, so the bean can be shared and its methods
 * called in any order.
 */
package com.calnelor.phoenix.casm.app.service.Impl;

import com.calnelor.phoenix.casm.app.model.BatchMain;
import com.calnelor.phoenix.casm.app.model.BatchResult;
import com.calnelor.phoenix.casm.app.model.CasDetails;
import com.calnelor.phoenix.casm.app.model.CasIdentifierNo;
import com.calnelor.phoenix.casm.app.model.CasInfo;
import com.calnelor.phoenix.casm.app.model.CasInfoModel;
import com.calnelor.phoenix.casm.app.model.CasInvoiceInfo;
import com.calnelor.phoenix.casm.app.model.CasTaxNo;
import com.calnelor.phoenix.casm.app.model.DelCasRequest;
import com.calnelor.phoenix.casm.app.model.DelCasSubInfoRequest;
import com.calnelor.phoenix.casm.app.model.ExportTemplateModel;
import com.calnelor.phoenix.casm.app.model.ExportTemplateResult;
import com.calnelor.phoenix.casm.app.model.ImportFileInfo;
import com.calnelor.phoenix.casm.app.model.ImportFileRequest;
import com.calnelor.phoenix.casm.app.model.IsExistBankAccountRequest;
import com.calnelor.phoenix.casm.app.model.IsExistSubNoRequest;
import com.calnelor.phoenix.casm.app.model.ListCasDetailsRequest;
import com.calnelor.phoenix.casm.app.model.ListCasDetailsResult;
import com.calnelor.phoenix.casm.app.model.ListCasRequest;
import com.calnelor.phoenix.casm.app.model.ListCasResult;
import com.calnelor.phoenix.casm.app.model.SaveCasRequest;
import com.calnelor.phoenix.casm.app.utils.CommonTools;
import com.calnelor.phoenix.casm.model.MsBatchResult;
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo;
import com.calnelor.phoenix.casm.model.MsCasInvoiceInfo;
import com.calnelor.phoenix.casm.model.MsCasTaxNo;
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
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
*
* casm适配器工具类
*
*
**/
@Component
public class CasmServiceTranslate {
    
    /**
     * 护卫保存cas
     * @param request
     * @param userSessionInfo
     * @return
     */
    public MsSaveCasRequest getMsSaveCasRequest(SaveCasRequest request, UserSessionInfo userSessionInfo) {
        // The session values are set after the property copy, so the session's group id and
        // operator fields win over any same-named values the copy placed on msRequest.
        MsSaveCasRequest msRequest = new MsSaveCasRequest();
        CommonTools.copyProperties(request, msRequest);
        msRequest.setGroupid(userSessionInfo.getGroupId());
        // Each child list is rebuilt element by element into new Ms objects. The request must
        // carry non-null casIdentifierNos, casTaxNos and casInvoiceInfos lists, because calling
        // stream() on null throws; an empty list just yields an empty list.
        List<MsCasIdentifierNo> msCasIdentifierNos = request.getCasIdentifierNos().stream().map(r -> {
            MsCasIdentifierNo msCasIdentifierNo = new MsCasIdentifierNo();
            CommonTools.copyProperties(r, msCasIdentifierNo);
            return msCasIdentifierNo;
        }).collect(Collectors.toList());
        msRequest.setCasIdentifierNos(msCasIdentifierNos);
        // Tax numbers follow the same rule: each SaveCasRequest entry becomes a fresh MsCasTaxNo
        // populated from it.
        List<MsCasTaxNo> msCasTaxNos = request.getCasTaxNos().stream().map(r -> {
            MsCasTaxNo msCasTaxNo = new MsCasTaxNo();
            CommonTools.copyProperties(r, msCasTaxNo);
            return msCasTaxNo;
        }).collect(Collectors.toList());
        msRequest.setCasTaxNos(msCasTaxNos);
        // Invoice infos are converted last; the three lists do not depend on each other, so their
        // order here does not matter.
        List<MsCasInvoiceInfo> msCasInvoiceInfos = request.getCasInvoiceInfos().stream().map(r -> {
            MsCasInvoiceInfo msCasInvoiceInfo = new MsCasInvoiceInfo();
            CommonTools.copyProperties(r, msCasInvoiceInfo);
            return msCasInvoiceInfo;
        }).collect(Collectors.toList());
        msRequest.setCasInvoiceInfos(msCasInvoiceInfos);
        // Operator id and name are both recorded for the save, unlike the duplicate checks, which
        // stamp only the operator id.
        msRequest.setOperatorId(userSessionInfo.getSysUserId());
        msRequest.setOperatorName(userSessionInfo.getSysUserName());
        return msRequest;
    }

    /**
     * 护卫判断银行账号是否重复
     * @param request
     * @param userSessionInfo
     * @return
     */
    public MsIsExistBankAccountRequest getMsIsExistBankAccountRequest(IsExistBankAccountRequest request, UserSessionInfo userSessionInfo){
        // The bank-account duplicate check is scoped by the session's group id; only the operator
        // id is added, with no operator name.
        MsIsExistBankAccountRequest msRequest = new MsIsExistBankAccountRequest();
        CommonTools.copyProperties(request, msRequest);
        msRequest.setGroupid(userSessionInfo.getGroupId());
        msRequest.setOperatorId(userSessionInfo.getSysUserId());
        return msRequest;
    }

    /**
     * 判断短码是否重复
     * @param request
     * @param userSessionInfo
     * @return
     */
    public MsIsExistSubNoRequest getMsIsExistSubNoRequest(IsExistSubNoRequest request, UserSessionInfo userSessionInfo){
        // Same shape as the bank-account check: copy, then group id and operator id from the
        // session.
        MsIsExistSubNoRequest msRequest = new MsIsExistSubNoRequest();
        CommonTools.copyProperties(request, msRequest);
        msRequest.setGroupid(userSessionInfo.getGroupId());
        msRequest.setOperatorId(userSessionInfo.getSysUserId());
        return msRequest;
    }

    /**
     * 护卫查询cas列表
     * @param request
     * @param userSessionInfo
     * @return
     */
    public MsListCasRequest getMsListCasRequest(ListCasRequest request, UserSessionInfo userSessionInfo){
        // The list query gets the same group and operator scoping as the duplicate checks.
        MsListCasRequest msRequest = new MsListCasRequest();
        CommonTools.copyProperties(request, msRequest);
        msRequest.setGroupid(userSessionInfo.getGroupId());
        msRequest.setOperatorId(userSessionInfo.getSysUserId());
        return msRequest;
    }

    /**
     * The result is assembled field by field rather than by one top-level copy.
     * msResult.getResult() and its casInfos list must be non-null, or the calls below throw.
     */
    public ListCasResult getListCasResult(MsListCasResult msResult){
        ListCasResult result = new ListCasResult();
        result.setCode(msResult.getCode());
        result.setMessage(msResult.getMessage());
        CasInfoModel casInfoModel = new CasInfoModel();
        // The consumer and supplier totals are copied as-is from the service result into the new
        // CasInfoModel.
        casInfoModel.setConsumersTotal(msResult.getResult().getConsumersTotal());
        casInfoModel.setSuppliersTotal(msResult.getResult().getSuppliersTotal());
        // Each CasInfo is copied from its source, then its identifier-number list is overwritten
        // with freshly converted CasIdentifierNo objects. Tax numbers and invoice infos are not
        // converted in this path.
        List<CasInfo> casInfos = msResult.getResult().getCasInfos().stream().map(r -> {
            CasInfo casInfo = new CasInfo();
            CommonTools.copyProperties(r, casInfo);
            List<CasIdentifierNo> casIdentifierNos = r.getCasIdentifierNos().stream().map(f -> {
                CasIdentifierNo casIdentifierNo = new CasIdentifierNo();
                CommonTools.copyProperties(f, casIdentifierNo);
                return casIdentifierNo;
            }).collect(Collectors.toList());
            casInfo.setCasIdentifierNos(casIdentifierNos);
            return casInfo;
        }).collect(Collectors.toList());
        casInfoModel.setCasInfos(casInfos);
        result.setResult(casInfoModel);
        return result;
    }

    /**
     * Only group id and operator id are stamped; setting them in the opposite order from the other
     * builders has no effect on the outcome.
     */
    public MsListCasDetailsRequest getMsListCasDetailsRequest(ListCasDetailsRequest request, UserSessionInfo userSessionInfo){
        MsListCasDetailsRequest msRequest = new MsListCasDetailsRequest();
        CommonTools.copyProperties(request, msRequest);
        msRequest.setOperatorId(userSessionInfo.getSysUserId());
        msRequest.setGroupid(userSessionInfo.getGroupId());
        return msRequest;
    }

    /**
     * Unlike getListCasResult, the whole msResult is copied first, so code, message and any other
     * matching fields arrive in one step before the list is rebuilt.
     */
    public ListCasDetailsResult getListCasDetailsResult(MsListCasDetailsResult msResult){
        ListCasDetailsResult result = new ListCasDetailsResult();
        CommonTools.copyProperties(msResult, result);
        // When the service's list is null or empty, no conversion runs and result keeps whatever
        // the initial copy placed there.
        if (!CommonTools.isEmpty(msResult.getResult())) {
            List<CasDetails> casDetailsList = msResult.getResult().stream().map(r -> {
                CasDetails casDetails = new CasDetails();
                CommonTools.copyProperties(r, casDetails);
                // Each nested list is converted only when non-empty; otherwise casDetails keeps
                // the value set by the element copy above. So a null or empty source list never
                // causes a stream call on null.
                if (!CommonTools.isEmpty(r.getCasTaxNos())) {
                    List<CasTaxNo> casTaxNoList = r.getCasTaxNos().stream().map(f -> {
                        CasTaxNo casTaxNo = new CasTaxNo();
                        CommonTools.copyProperties(f, casTaxNo);
                        return casTaxNo;
                    }).collect(Collectors.toList());
                    casDetails.setCasTaxNos(casTaxNoList);
                }
                // Identifier numbers use the same guard-then-replace pattern as the tax numbers.
                if (!CommonTools.isEmpty(r.getCasIdentifierNos())) {
                    List<CasIdentifierNo> casIdentifierNoList = r.getCasIdentifierNos().stream().map(f -> {
                        CasIdentifierNo casIdentifierNo = new CasIdentifierNo();
                        CommonTools.copyProperties(f, casIdentifierNo);
                        return casIdentifierNo;
                    }).collect(Collectors.toList());
                    casDetails.setCasIdentifierNos(casIdentifierNoList);
                }
                // Invoice infos complete the three guarded child lists; a CasDetails with none of
                // them is returned with only its copied fields.
                if (!CommonTools.isEmpty(r.getCasInvoiceInfos())) {
                    List<CasInvoiceInfo> casInvoiceInfoList = r.getCasInvoiceInfos().stream().map(f -> {
                        CasInvoiceInfo casInvoiceInfo = new CasInvoiceInfo();
                        CommonTools.copyProperties(f, casInvoiceInfo);
                        return casInvoiceInfo;
                    }).collect(Collectors.toList());
                    casDetails.setCasInvoiceInfos(casInvoiceInfoList);
                }
                return casDetails;
            }).collect(Collectors.toList());
            result.setResult(casDetailsList);
        }
        return  result;
    }

    /**
     * Deletion passes only the ids plus operator id and name; no group id is set and no property
     * copy is done.
     */
    public MsDelCasRequest getMsDelCasRequest(DelCasRequest request, UserSessionInfo userSessionInfo){
        MsDelCasRequest msRequest = new MsDelCasRequest();
        msRequest.setIds(request.getIds());
        msRequest.setOperatorId(userSessionInfo.getSysUserId());
        msRequest.setOperatorName(userSessionInfo.getSysUserName());
        return msRequest;
    }

    /**
     * Removing one sub-record sends a single id with the operator id and name, again without a
     * group id.
     */
    public MsDelCasSubInfoRequest getMsDelCasSubInfoRequest(DelCasSubInfoRequest request, UserSessionInfo userSessionInfo){
        MsDelCasSubInfoRequest msRequest = new MsDelCasSubInfoRequest();
        msRequest.setId(request.getId());
        msRequest.setOperatorId(userSessionInfo.getSysUserId());
        msRequest.setOperatorName(userSessionInfo.getSysUserName());
        return msRequest;
    }

    /**
     * Only the first entry of fileInfoList is used, and any further files are ignored. The list
     * must hold at least one element, or get(0) throws IndexOutOfBoundsException.
     */
    public MsImportCasRequest getMsImportCasRequest(ImportFileRequest request, UserSessionInfo userSessionInfo){
        MsImportCasRequest msRequest = new MsImportCasRequest();
        ImportFileInfo importFileInfo = request.getFileInfoList().get(0);
        // The key is a plain concatenation with no separator inserted, so directory "up/" and name
        // "cas.xlsx" give "up/cas.xlsx". A directory without a trailing separator would run
        // straight into the file name.
        msRequest.setOssKey(importFileInfo.getFileDirectory() + importFileInfo.getUploadFileName());
        msRequest.setOperatorId(userSessionInfo.getSysUserId());
        msRequest.setOperatorName(userSessionInfo.getSysUserName());
        msRequest.setGroupid(userSessionInfo.getGroupId());
        return msRequest;
    }
    /**
     * Code and message are always carried over; the batch payload is copied into a new BatchMain
     * only when present.
     */
    public BatchResult getBatchResult(MsBatchResult msBatchResult){
        BatchResult batchResult = new BatchResult();
        batchResult.setCode(msBatchResult.getCode());
        batchResult.setMessage(msBatchResult.getMessage());
        // With a null result, batchResult.result is left unset rather than set to an empty
        // BatchMain.
        if (null != msBatchResult.getResult()) {
            BatchMain batchMain = new BatchMain();
            CommonTools.copyProperties(msBatchResult.getResult(), batchMain);
            batchResult.setResult(batchMain);
        }
        return batchResult;
    }

    /**
     * The list is allocated up front but attached only when the service returned entries, so a
     * null or empty source leaves result unset instead of an empty list.
     */
    public ExportTemplateResult getExportTemplateResult(MsExportTemplateResult msResult){
        ExportTemplateResult result = new ExportTemplateResult();
        List<ExportTemplateModel> list  = new ArrayList<>();
        result.setCode(msResult.getCode());
        result.setMessage(msResult.getMessage());
        if (!CommonTools.isEmpty(msResult.getResult())) {
            // Each source entry is copied into a new ExportTemplateModel and appended in source
            // order.
            msResult.getResult().forEach(x -> {
                ExportTemplateModel exportTemplateModel = new ExportTemplateModel();
                CommonTools.copyProperties(x, exportTemplateModel);
                list.add(exportTemplateModel);
            });
            result.setResult(list);
        }
        return result;

    }


}
