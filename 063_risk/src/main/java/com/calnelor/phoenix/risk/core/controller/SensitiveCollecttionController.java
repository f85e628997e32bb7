/*
 * Exposes the sensitive-word collection endpoints of the risk app and forwards each to
 * SensitiveCollectionService, unpacking request bodies into the plain arguments the service
 * expects. No method here reads the current user or tenant, so orgs come only from the
 * applySysOrgId and sysOrgIds fields in the body. Responses come back from the service unchanged.
 */
package com.calnelor.phoenix.risk.core.controller;

import com.calnelor.phoenix.risk.ApiVersion.ApiV1RiskApp;
import com.calnelor.phoenix.risk.api.SensitiveCollectionAppApi;
import com.calnelor.phoenix.risk.client.model.MsRecordListCollectsResponse;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsSensitiveInfo;
import com.calnelor.phoenix.risk.client.model.OrgAndSensitiveRelationDTO;
import com.calnelor.phoenix.risk.client.model.OrgAndSensitiveRelationParentSubDto;
import com.calnelor.phoenix.risk.core.SensitiveCollectionService;
import com.calnelor.phoenix.risk.dto.AddSensitiveCollectRequest;
import com.calnelor.phoenix.risk.dto.BatchApplyCollectionToSysOrgsRequest;
import com.calnelor.phoenix.risk.dto.BatchUnbindSenWordCollectionRequest;
import com.calnelor.phoenix.risk.dto.SensitiveCollectionQueryRequest;
import com.calnelor.phoenix.risk.vo.BlackByKeyWordRequest;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1RiskApp
public class SensitiveCollecttionController implements SensitiveCollectionAppApi {
    @Autowired
    SensitiveCollectionService sensitiveCollectionService;


    @Override
    public MsRecordListCollectsResponse<OrgAndSensitiveRelationDTO> querySenWordListCollects(
            @ApiParam(value = "request", required = true) @RequestBody SensitiveCollectionQueryRequest request) {

        // Only applySysOrgId and sensitiveCollectionName are read from the body.
        return sensitiveCollectionService.querySenWordListCollects(request.getApplySysOrgId(),request.getSensitiveCollectionName());
    }

    @Override
    public MsRecordListCollectsResponse<OrgAndSensitiveRelationParentSubDto>  querySenWordListCollectsRelations(
            @ApiParam(value = "request", required = true) @RequestBody SensitiveCollectionQueryRequest request) {

        // Reads the same two fields as querySenWordListCollects but asks the service for the
        // parent/sub relation shape of the result.
        return sensitiveCollectionService.querySenWordListCollectsRelations(request.getApplySysOrgId(),request.getSensitiveCollectionName());
    }

    @Override
    public MsSenWordsListResponse addSenWordListCollectionInfo(
            @ApiParam(value = "request", required = true) @RequestBody AddSensitiveCollectRequest addSensitiveCollectRequest) {

        // The whole create request is handed over as it is.
        return sensitiveCollectionService.addSenWordListCollectionInfo(addSensitiveCollectRequest);
    }

    @Override
    public MsSenWordsListResponse batchApplyCollectionToSysOrgs(
            @ApiParam(value = "request", required = true) @RequestBody BatchApplyCollectionToSysOrgsRequest request) {

        // musterId names the collection to apply and sysOrgIds the orgs that receive it; the
        // service takes the org list first and the collection id second.
        return sensitiveCollectionService.batchApplyCollectionToSysOrgs(request.getSysOrgIds(),request.getMusterId());
    }

    @Override
    public MsSenWordsListResponse deleteAllCollectListCollectionInfo(@RequestBody BatchUnbindSenWordCollectionRequest request) {
        // This delete endpoint reads the same request type as the unbind endpoint below and passes
        // its ids to the service's deleteAllBlackListCollectionInfo, so the two differ only in
        // which service method runs.
        return sensitiveCollectionService.deleteAllBlackListCollectionInfo(request.getIds());
    }

    @Override
    public MsSenWordsListResponse batchUnbindSenWordCollection(
            @RequestBody BatchUnbindSenWordCollectionRequest request) {
        return sensitiveCollectionService.batchUnbindSenWordCollection(request.getIds());
    }

    @Override
    public MsRecordsListSearchResponse<List<MsSensitiveInfo>>  getSenWordListByKeyWord(
            @RequestBody @ApiParam(value = "请求", required = true) BlackByKeyWordRequest blackByKeyWordRequest
    ) {
        // The keyword request is the same BlackByKeyWordRequest type that the black-list
        // collection lookup uses, and it is passed through whole.
        return sensitiveCollectionService.getSenWordListByKeyWord(blackByKeyWordRequest);

    }


}
