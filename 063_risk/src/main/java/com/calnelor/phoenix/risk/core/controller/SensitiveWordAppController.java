/*
 * Exposes the endpoints for words inside a sensitive-word collection and forwards each to
 * SensitiveWordService. Some calls pass the whole body, while others pull fields out of it first.
 * musterId is sent as the service's templateId, and the paging fields are renamed. Nothing here
 * reads the current user, so every id the service sees comes from the request.
 */
package com.calnelor.phoenix.risk.core.controller;

import com.calnelor.phoenix.risk.ApiVersion.ApiV1RiskApp;
import com.calnelor.phoenix.risk.api.SensitiveWordAppApi;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResult;
import com.calnelor.phoenix.risk.core.SensitiveWordService;
import com.calnelor.phoenix.risk.dto.DeleteSensitiveRequest;
import com.calnelor.phoenix.risk.dto.SensitiveListRequest;
import com.calnelor.phoenix.risk.dto.SensitiveWordsSearchRequest;
import com.calnelor.phoenix.risk.dto.UpdateSenWordsListInfoRequest;
import com.calnelor.phoenix.risk.dto.UploadFileRequestDto;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1RiskApp
public class SensitiveWordAppController implements SensitiveWordAppApi {

    @Autowired
    SensitiveWordService sensitiveWordService;

    @Override
    public MsSenWordsListResponse addSenWordsListInfo(@RequestBody SensitiveListRequest sensitiveListInfo) {
        // musterId is passed as the templateId, and the same request is passed again as the word
        // data.
        return sensitiveWordService.addSenWordsListInfo(sensitiveListInfo.getMusterId(),sensitiveListInfo);
    }

    @Override
    public MsSenWordsListResponse deleteSenWordsListInfo(
            @ApiParam(value = "request", required = true) @RequestBody DeleteSensitiveRequest deleteSenReq) {
        return sensitiveWordService.deleteSenWordsListInfo(deleteSenReq);
    }

    @Override
    public MsSenWordsListResponse importSenWordsListData(
            @ApiParam(value = "request", required = true) @RequestBody UploadFileRequestDto msImportRecordListDataRequest) {

        return sensitiveWordService.importSenWordsListData(msImportRecordListDataRequest);
    }

    @Override
    public MsSenWordsListResponse updateSenWordsListInfo(
            @ApiParam(value = "request", required = true) @RequestBody UpdateSenWordsListInfoRequest updateSenWordsList) {
        // Besides the whole body, its id is passed as the service's id and its musterId as the
        // service's userId argument.
        return sensitiveWordService.updateSenWordsListInfo(updateSenWordsList,updateSenWordsList.getId(),updateSenWordsList.getMusterId());

    }

    @Override
    public MsRecordsListSearchResponse<MsSenWordsListResult> getSenWordsListByKeyWord(
            @RequestBody @ApiParam("request") SensitiveWordsSearchRequest request) {

        // musterId becomes templateId, pageNo becomes currentIndex and keyword becomes keyWord, in
        // the order the service declares them.
        return sensitiveWordService.getSenWordsListByKeyWord(request.getMusterId(), request.getPageNo(), request.getPageSize(), request.getKeyword());
    }

    @Override
    public MsBlackListResponse exportSensitivelist(
            @ApiParam(value = "request", required = true) @RequestBody MsExportBlackRequest request) {
        // Export goes through without any id added, like the black-list export.
        return sensitiveWordService.exportSensitivelist(request);
    }
}
