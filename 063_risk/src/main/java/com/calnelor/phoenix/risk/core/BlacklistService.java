/*
 * Declares the service contract for entries inside a black-list collection, called by
 * BlacklistApiController, which fills tenantId from the current user's group id for every method
 * except export.
 */
package com.calnelor.phoenix.risk.core;

import com.calnelor.phoenix.risk.client.model.MsAddBlackListInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsImportRecordListDataRequest;
import com.calnelor.phoenix.risk.client.model.MsUpdateBlackListInfo;

import java.util.List;

public interface BlacklistService {
    MsBlackListResponse addBlackListInfo(MsAddBlackListInfo param, Long tenantId);

    MsBlackListResponse deleteBlackListInfo(List<Long> ids, Long tenantId);

    /**
     * id is the collection whose entries are listed, companyName is the request's blackCompanyName
     * filter, and currentIndex comes before pageSize in this signature.
     */
    MsBlackListResultResponse getBlackListByCollectId(Long tenantId, Long id, Integer currentIndex, Integer pageSize, String companyName);
    
    MsBlackListResponse importBlackListData(MsImportRecordListDataRequest request, Long tenantId);

    MsBlackListResponse updateBlackListInfo(MsUpdateBlackListInfo updateBlackListInfo, Long tenantId, Long userId);

    MsBlackListResponse exportBlacklist(MsExportBlackRequest request);
}
