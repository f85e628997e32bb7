/*
 * Thin Spring service over BlackCollectionClient for blacklist collections: querying, adding, bulk
 * deleting, modifying and keyword lookup. Write paths read the current session user from
 * UserInfoHolder and stamp it onto the incoming request before forwarding it. Reads and deletes
 * pass their arguments straight through. Every method returns the client's response unchanged, so
 * success, failure and paging semantics all come from the remote side.
 */
package com.calnelor.phoenix.risk.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.risk.client.BlackCollectionClient;
import com.calnelor.phoenix.risk.client.model.MsAddBlackCollectInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackByKeyWordRequest;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackResult;
import com.calnelor.phoenix.risk.core.BlackCollectService;
import com.calnelor.phoenix.risk.external.SysOrgServiceImpl;
import com.calnelor.phoenix.risk.vo.BlackByKeyWordRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BlackCollectServiceImpl implements BlackCollectService{

    @Autowired
    private BlackCollectionClient blackCollectionClient;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    SysOrgServiceImpl sysOrgServiceImpl;

    @Override
    public Response<MsBlackResult> queryBlackListCollects(Long sysOrgId, String blackName, Long tenantId, Integer pageNo, Integer pageSize) {
        return blackCollectionClient.queryBlackListCollects(sysOrgId,blackName,tenantId,pageNo,pageSize);
    }

    @Override
    public MsBlackListResponse addBlackCollectionInfo(MsAddBlackCollectInfo request,Long tenantId) {
        request.setCreateUserName(userInfoHolder.get().getUserName());
        request.setCreateUserId(userInfoHolder.get().getUserId());
        request.setTenantCode(userInfoHolder.get().getGroupCode());
        request.setOwnOrgName(userInfoHolder.get().getGroupName());
        request.setUpdateUserName(userInfoHolder.get().getUserName());
        request.setUpdateUserId(userInfoHolder.get().getUserId());
        return blackCollectionClient.addBlackCollectionInfo(request,tenantId);
    }

    @Override
    public MsBlackListResponse deleteAllBlackCollectionInfo(List<Long> ids, Long tenantId) {
        return blackCollectionClient.deleteAllBlackCollectionInfo(ids,tenantId);
    }

    @Override
    public MsBlackListResponse modifyBlackCollection(MsAddBlackCollectInfo request, Long tenantId,Long id) {
        request.setUpdateUserName(userInfoHolder.get().getUserName());
        request.setUpdateUserId(userInfoHolder.get().getUserId());
        return blackCollectionClient.modifyBlackCollection(request,tenantId,id);
    }

    @Override
    public MsBlackListResponse getBlackListByKeyWord(BlackByKeyWordRequest request) {
        MsBlackByKeyWordRequest msRequest = new MsBlackByKeyWordRequest();
        msRequest.setKeyWords(Lists.newArrayList(request.getKeyWord()));
        msRequest.setSysOrgIds(request.getSysOrgIds());
        msRequest.setTenantId(request.getTenantId());
        return blackCollectionClient.getBlackListByKeyWord(msRequest);
    }
}
