/*
 * Declares operations on sensitive-word collections and on their binding to system orgs, called by
 * SensitiveCollecttionController with values unpacked from its request bodies. No method here
 * takes a tenant or user, so orgs are identified only by the ids passed in.
 */
package com.calnelor.phoenix.risk.core;

import com.calnelor.phoenix.risk.client.model.MsRecordListCollectsResponse;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsSensitiveInfo;
import com.calnelor.phoenix.risk.client.model.OrgAndSensitiveRelationParentSubDto;
import com.calnelor.phoenix.risk.dto.AddSensitiveCollectRequest;
import com.calnelor.phoenix.risk.vo.BlackByKeyWordRequest;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;

public interface SensitiveCollectionService {

    MsRecordListCollectsResponse querySenWordListCollects(Long applySysOrgId, String sensitiveCollectionName);

    MsSenWordsListResponse addSenWordListCollectionInfo(AddSensitiveCollectRequest msAddSenwordCollectInfo);

    /**
     * id is the collection being applied, filled by the controller from the request's musterId,
     * and it comes after the org list.
     */
    MsSenWordsListResponse batchApplyCollectionToSysOrgs(List<Long> sysOrgIds, Long id);

    MsSenWordsListResponse deleteAllBlackListCollectionInfo(List<Long> ids);

    MsSenWordsListResponse batchUnbindSenWordCollection(List<Long> ids);

    MsRecordsListSearchResponse<List<MsSensitiveInfo>> getSenWordListByKeyWord(@RequestBody @ApiParam(value = "请求", required = true) BlackByKeyWordRequest blackByKeyWordRequest);

    /**
     * Takes the same inputs as querySenWordListCollects but returns the result in the parent/sub
     * relation shape.
     */
    MsRecordListCollectsResponse<OrgAndSensitiveRelationParentSubDto> querySenWordListCollectsRelations(Long applySysOrgId, String sensitiveCollectionName);


    
}
