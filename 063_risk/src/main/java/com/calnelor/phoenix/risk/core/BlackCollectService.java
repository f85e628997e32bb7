/*
 * Declares the service contract behind BlackCollectionApiController for black-list collections;
 * the controller fills every tenantId from the logged-in user's group id rather than from the
 * request.
 */
package com.calnelor.phoenix.risk.core;

import com.calnelor.phoenix.risk.client.model.MsAddBlackCollectInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackResult;
import com.calnelor.phoenix.risk.vo.BlackByKeyWordRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface BlackCollectService {

    /**
     * currentIndex and pageSize come from the request's pageNo and pageSize fields.
     */
    Response<MsBlackResult> queryBlackListCollects(Long sysOrgId, String blackName, Long tenantId, Integer currentIndex, Integer pageSize);

    MsBlackListResponse addBlackCollectionInfo(MsAddBlackCollectInfo param, Long tenantId);

    MsBlackListResponse deleteAllBlackCollectionInfo(List<Long> ids, Long tenantId);

    MsBlackListResponse modifyBlackCollection(MsAddBlackCollectInfo param, Long tenantId, Long id);

    MsBlackListResponse getBlackListByKeyWord(BlackByKeyWordRequest blackByKeyWordRequest);
}
