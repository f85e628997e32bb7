/*
 * Spring service that forwards blacklist operations to BlacklistClient and returns the client's
 * response unchanged. Before forwarding, add, import, update and export fill a new MsUserInfo with
 * the caller's group, org, user id and user name from UserInfoHolder and attach it to the request.
 * Delete and the paged query pass their arguments straight through with no user data. The only
 * state is the two injected collaborators.
 */
package com.calnelor.phoenix.risk.core.impl;

import com.calnelor.phoenix.risk.client.BlacklistClient;
import com.calnelor.phoenix.risk.client.model.MsAddBlackListInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsImportRecordListDataRequest;
import com.calnelor.phoenix.risk.client.model.MsUpdateBlackListInfo;
import com.calnelor.phoenix.risk.client.model.MsUserInfo;
import com.calnelor.phoenix.risk.core.BlacklistService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BlacklistServiceImpl implements BlacklistService {

    /**
     * Every public method ends in exactly one call on this client, so remote behaviour and errors
     * come from here.
     */
    @Autowired
    private BlacklistClient blacklistClient;

    /**
     * Read on each call rather than cached, so the four user fields reflect whoever is current
     * when the method runs.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public MsBlackListResponse addBlackListInfo(MsAddBlackListInfo request,Long tenantId) {
        // The user info must be attached before the client call, because the request object itself
        // is what carries the caller's identity to the client.
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserGroupId(userInfoHolder.get().getGroupId());
        userInfo.setUserOrgId(userInfoHolder.get().getOrgId());
        userInfo.setUserId(userInfoHolder.get().getUserId());
        userInfo.setUserName(userInfoHolder.get().getUserName());
        request.setUserInfo(userInfo);
        return blacklistClient.addBlackListInfo(request,tenantId);
    }

    @Override
    public MsBlackListResponse deleteBlackListInfo(List<Long> blackListIds, Long tenantId) {
        // Unlike the write paths, delete sends no user info, only the id list and tenant.
        return blacklistClient.deleteBlackListInfo(blackListIds,tenantId);
    }

    @Override
    public MsBlackListResultResponse getBlackListByCollectId(Long tenantId, Long musterId, Integer pageNo, Integer pageSize, String companyName) {
        // Paging and the companyName filter are not checked here; null or out-of-range values
        // reach the client as given.
        return blacklistClient.getBlackListByCollectId(tenantId,musterId,pageNo,pageSize,companyName);
    }

    @Override
    public MsBlackListResponse importBlackListData(MsImportRecordListDataRequest request, Long tenantId) {
        // Same stamping as in add, applied to the import request.
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserGroupId(userInfoHolder.get().getGroupId());
        userInfo.setUserOrgId(userInfoHolder.get().getOrgId());
        userInfo.setUserId(userInfoHolder.get().getUserId());
        userInfo.setUserName(userInfoHolder.get().getUserName());
        request.setUserInfo(userInfo);
        return blacklistClient.importBlackListData(request,tenantId);
    }

    @Override
    public MsBlackListResponse updateBlackListInfo(MsUpdateBlackListInfo request, Long tenantId, Long id) {
        // The record id travels as a separate argument beside the stamped request.
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserGroupId(userInfoHolder.get().getGroupId());
        userInfo.setUserOrgId(userInfoHolder.get().getOrgId());
        userInfo.setUserId(userInfoHolder.get().getUserId());
        userInfo.setUserName(userInfoHolder.get().getUserName());
        request.setUserInfo(userInfo);
        return blacklistClient.updateBlackListInfo(request,tenantId,id);
    }


    @Override
    public MsBlackListResponse exportBlacklist(MsExportBlackRequest request) {
        // Export takes no tenantId argument, so only the stamped request is forwarded.
        MsUserInfo userInfo = new MsUserInfo();
        userInfo.setUserGroupId(userInfoHolder.get().getGroupId());
        userInfo.setUserOrgId(userInfoHolder.get().getOrgId());
        userInfo.setUserId(userInfoHolder.get().getUserId());
        userInfo.setUserName(userInfoHolder.get().getUserName());
        request.setUserInfo(userInfo);
        return blacklistClient.exportBlacklist(request);
    }
}
