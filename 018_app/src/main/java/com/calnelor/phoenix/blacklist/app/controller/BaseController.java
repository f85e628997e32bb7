/*
 * Collects the organisation ids the current user may access by paging through the organisation
 * client and gathering every page's org struct ids into one list. The public method builds the
 * request with a fresh random request id, the group id and the user's system id, then starts at
 * page 1 with 100 rows. The private helper appends to that shared list and recurses with the next
 * page until the reported total is reached. A null, failed or empty response ends the walk,
 * keeping the ids gathered so far.
 */
package com.calnelor.phoenix.blacklist.app.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.blacklist.app.client.OrgClient;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.base.BaseAppController;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public abstract class BaseController extends BaseAppController {

    private static final Logger logger = LoggerFactory.getLogger(BaseController.class);

    @Autowired
    OrgClient orgClient;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;


    /**
     * Returns an empty list, not null, when the first call fails.
     */
    public List<Long> getOrgIdList() {

        List<Long> orgIdList = Lists.newArrayList();
        GetOrgListRequest clientRequest = new GetOrgListRequest();
        clientRequest.setAppid("phoenix-blacklist-app");
        clientRequest.setRid(UUID.randomUUID().toString());
        clientRequest.setGroupID(getGroupId());
        clientRequest.setUserID(getUserInfo().getSysUserId());
        getOrgIdList(clientRequest,1,100,orgIdList);
        logger.info("获取权限组织列表结果，orgIdList：{}",orgIdList);
        return orgIdList;
    }

    /**
     * Reuses the same request object, overwriting its page and row on each call, and returns the
     * list it was given.
     */
    private List<Long> getOrgIdList(GetOrgListRequest clientRequest,int page,int rowNum,List<Long> orgIdList){

        clientRequest.setPage(page);
        clientRequest.setRow(rowNum);


        // make sure a user context carrying the group id exists for the downstream call
        UserInfo userInfo = null;
        // A held context whose group id is 0 is treated as missing and replaced.
        if (userInfoHolder.get() ==null || 0L == userInfoHolder.get().getGroupId()) {
            userInfo = new UserInfo();
            userInfo.setGroupId(clientRequest.getGroupID());
            userInfoHolder.put(userInfo);
        }

        logger.info("getOrgId组装上下文，userInfoHolder.get():{}", userInfoHolder.get());

        logger.info("getOrgIdList: input param: {}", clientRequest);
        GetOrgListResponse clientResponse = orgClient.getOrgList(clientRequest);
        logger.info("getOrgIdList: return value: {}", clientResponse);

        // Only code 1 counts as success.
        if (clientResponse == null || clientResponse.getCode() !=1){
            return orgIdList;
        }

        List<OrgModel> orgModelList = clientResponse.getResult();
        if(CollectionUtils.isEmpty(orgModelList)){
            return orgIdList;
        }

        for (OrgModel orgModel:orgModelList) {
            orgIdList.add(orgModel.getOrgStructId());
        }
        // fetch the next page while not all organisations are collected
        if (clientResponse.getTotal() > orgIdList.size()){
            getOrgIdList(clientRequest,page+1,rowNum,orgIdList);
        }


        return orgIdList;

    }
}
