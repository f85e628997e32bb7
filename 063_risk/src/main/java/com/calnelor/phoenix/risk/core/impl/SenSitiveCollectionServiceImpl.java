/*
 * Front for the sensitive-word collection client: listing collections and their org relations,
 * creating a collection, binding it to orgs, unbinding, bulk deleting and keyword search. Most
 * methods first read the session user from UserInfoHolder. When it is absent, they return a
 * locally built Fail response with a message instead of calling the client. Otherwise the session
 * user supplies the tenant (its group id), the querying org and the MsUserInfo audit block, and
 * remote responses are returned as-is.
 */
package com.calnelor.phoenix.risk.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.risk.client.SensitiveCollectionClient;
import com.calnelor.phoenix.risk.client.model.MsAddSensitiveCollectRequest;
import com.calnelor.phoenix.risk.client.model.MsApplyCollectionToSysOrgsrequest;
import com.calnelor.phoenix.risk.client.model.MsGetSensitiveByKeyWordRequest;
import com.calnelor.phoenix.risk.client.model.MsRecordListCollectsResponse;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsSensitiveCollectSearchrequest;
import com.calnelor.phoenix.risk.client.model.MsSensitiveInfo;
import com.calnelor.phoenix.risk.client.model.MsUserInfo;
import com.calnelor.phoenix.risk.client.model.OrgAndSensitiveRelationDTO;
import com.calnelor.phoenix.risk.client.model.OrgAndSensitiveRelationParentSubDto;
import com.calnelor.phoenix.risk.core.SensitiveCollectionService;
import com.calnelor.phoenix.risk.dto.AddSensitiveCollectRequest;
import com.calnelor.phoenix.risk.external.SysOrgServiceImpl;
import com.calnelor.phoenix.risk.vo.BlackByKeyWordRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class  SenSitiveCollectionServiceImpl implements SensitiveCollectionService {

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    SensitiveCollectionClient sensitiveCollectionClient;

    @Autowired
    SysOrgServiceImpl sysOrgServiceImpl;

    @Override
    public MsRecordListCollectsResponse<OrgAndSensitiveRelationDTO> querySenWordListCollects(Long applySysOrgId, String sensitiveCollectionName){
        MsRecordListCollectsResponse response = new MsRecordListCollectsResponse();
        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }

        if (null == applySysOrgId){
            applySysOrgId = 0L;
        }

        MsSensitiveCollectSearchrequest request = new MsSensitiveCollectSearchrequest();
        request.setApplySysOrgId(applySysOrgId);
        request.setSensitiveCollectionName(sensitiveCollectionName);
        request.setSysOrgIds(Lists.newArrayList(Long.valueOf(userInfo.getOrgId())));
        request.setTenantId(userInfo.getGroupId());

        return sensitiveCollectionClient.querySenWordListCollects(request);
    }

    @Override
    public MsSenWordsListResponse addSenWordListCollectionInfo(AddSensitiveCollectRequest request) {
        MsSenWordsListResponse response = new MsSenWordsListResponse();
        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }
        MsAddSensitiveCollectRequest requestParams = new MsAddSensitiveCollectRequest();
        requestParams.setName(request.getName());
        requestParams.setStatus(request.getStatus());
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserId(userInfo.getUserId());
        msUserInfo.setUserGroupId(userInfo.getGroupId());
        msUserInfo.setUserOrgId(userInfo.getOrgId());
        msUserInfo.setUserName(userInfo.getUserName());
        requestParams.setUserInfo(msUserInfo);
        requestParams.setTenantId(userInfo.getGroupId());
        requestParams.setMsOrgsRequests(request.getMsOrgsRequests());
        requestParams.setMusterId(request.getMusterId());
        requestParams.setTenantCode(userInfo.getGroupCode());
        return sensitiveCollectionClient.addSenWordListCollectionInfo(requestParams);
    }

    @Override
    public MsSenWordsListResponse batchApplyCollectionToSysOrgs(List<Long> sysOrgIds, Long musterId) {
        MsSenWordsListResponse response = new MsSenWordsListResponse();
        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }

        MsApplyCollectionToSysOrgsrequest request = new MsApplyCollectionToSysOrgsrequest();
        MsUserInfo msUserInfo = new MsUserInfo();
        msUserInfo.setUserId(userInfo.getUserId());
        msUserInfo.setUserGroupId(userInfo.getGroupId());
        msUserInfo.setUserOrgId(userInfo.getOrgId());
        msUserInfo.setUserName(userInfo.getUserName());
        request.setUserInfo(msUserInfo);
        request.setMusterId(musterId);
        request.setSysOrgIds(sysOrgIds);
        request.setTenantId(userInfo.getGroupId());

        if (null == musterId){
            return response.code(Response.Fail).message("集合必须选");
        }

        if (CollectionUtils.isEmpty(sysOrgIds)){
            return response.code(Response.Fail).message("未选择租户!");
        }

        return sensitiveCollectionClient.batchApplyCollectionToSysOrgs(request);
    }

    @Override
    public MsSenWordsListResponse deleteAllBlackListCollectionInfo(List<Long> musterIds) {
        MsSenWordsListResponse response = new MsSenWordsListResponse();
        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }

        return sensitiveCollectionClient.deleteAllSensitiveCollectionInfo(musterIds);
    }

    @Override
    public MsSenWordsListResponse batchUnbindSenWordCollection(List<Long> ids) {
        MsSenWordsListResponse response = new MsSenWordsListResponse();
        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }

        // A null or empty id list gets a Fail response here, so the client is only called with at
        // least one relation id.
        if (CollectionUtils.isEmpty(ids)){
            return response.code(Response.Fail).message("应用关系不存在!");
        }

        return sensitiveCollectionClient.batchUnbindSenWordCollection(ids);
    }

    @Override
    public MsRecordsListSearchResponse<List<MsSensitiveInfo>> getSenWordListByKeyWord(BlackByKeyWordRequest request){
        MsGetSensitiveByKeyWordRequest msRequest = new MsGetSensitiveByKeyWordRequest();
        msRequest.setKeyword(request.getKeyWord());
        msRequest.setSysOrgIds(request.getSysOrgIds());
        msRequest.setTenantId(request.getTenantId());
        return sensitiveCollectionClient.getSenWordListByKeyWord(msRequest);
    }

    @Override
    public MsRecordListCollectsResponse<OrgAndSensitiveRelationParentSubDto> querySenWordListCollectsRelations(Long applySysOrgId, String sensitiveCollectionName){
        MsRecordListCollectsResponse response = new MsRecordListCollectsResponse();
        UserInfo userInfo = userInfoHolder.get();
        if(null == userInfo ){
            return response.code(Response.Fail).message("用户信息不存在");
        }

        if (null == applySysOrgId){
            applySysOrgId = 0L;
        }

        // Unboxed into a primitive long from a second holder read, taken after the null check
        // above.
        long tenantId = userInfoHolder.get().getGroupId();

        MsSensitiveCollectSearchrequest request = new MsSensitiveCollectSearchrequest();
        request.setApplySysOrgId(applySysOrgId);
        request.setSysOrgIds(Lists.newArrayList(Long.valueOf(userInfo.getOrgId())));
        request.setSensitiveCollectionName(sensitiveCollectionName);
        request.setTenantId(tenantId);


        return sensitiveCollectionClient.querySenWordListCollectsRelations(request);
    }

}
