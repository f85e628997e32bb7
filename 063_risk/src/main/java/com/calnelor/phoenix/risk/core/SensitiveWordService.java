/*
 * Declares the service contract for individual words inside a sensitive-word collection, used by
 * SensitiveWordAppController. The collection is addressed through templateId, which the controller
 * fills from the request's musterId.
 */
package com.calnelor.phoenix.risk.core;

import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResult;
import com.calnelor.phoenix.risk.dto.DeleteSensitiveRequest;
import com.calnelor.phoenix.risk.dto.SensitiveListRequest;
import com.calnelor.phoenix.risk.dto.UpdateSenWordsListInfoRequest;
import com.calnelor.phoenix.risk.dto.UploadFileRequestDto;

public interface SensitiveWordService {
    /**
     * 新增敏感词名单
     * @param templateId
     * @param sensitiveListInfo
     * @return
     */
    MsSenWordsListResponse addSenWordsListInfo(Long templateId,SensitiveListRequest sensitiveListInfo);

    MsSenWordsListResponse deleteSenWordsListInfo(DeleteSensitiveRequest deleteSenReq);

    MsSenWordsListResponse importSenWordsListData(UploadFileRequestDto msImportRecordListDataRequest);

    /**
     * The controller passes the request's id as id and its musterId as userId.
     */
    MsSenWordsListResponse updateSenWordsListInfo(UpdateSenWordsListInfoRequest updateSenWordsList, Long id, Long userId);

    /**
     * currentIndex and pageSize come from the request's pageNo and pageSize, and keyWord from its
     * keyword field.
     */
    MsRecordsListSearchResponse<MsSenWordsListResult> getSenWordsListByKeyWord(Long templateId, Integer currentIndex, Integer pageSize, String keyWord);

    MsBlackListResponse exportSensitivelist(MsExportBlackRequest request);
}
