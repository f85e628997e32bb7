/*
 * Collects the IDs of the organizations the current user may access by paging through an
 * org-listing client. The public method builds one request from the current group and user. A
 * private recursive helper then fetches pages of 100 and appends each org structure ID to a single
 * shared list until the reported total is reached.
 */
package com.calnelor.phoenix.match.app.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.match.app.client.OrgClient;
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

/**
 * Controller统一父类
 */
public abstract class BaseController extends BaseAppController {

    private static final Logger logger = LoggerFactory.getLogger(BaseController.class);
    @Autowired
    OrgClient orgClient;
    @Autowired
    UserInfoHolder<com.calnelor.xplatframework.apimodel.UserInfo> userInfoHolder;

    /**
     * 获取权限组织列表
     *
     * @return 组织列表
     */
    public List<Long> getOrgIdList() {
        List<Long> orgIdList = Lists.newArrayList();
        GetOrgListRequest clientRequest = new GetOrgListRequest();
        clientRequest.setAppid("phoenix-pim-app");
        clientRequest.setRid(UUID.randomUUID().toString());
        clientRequest.setGroupID(getGroupId());
        clientRequest.setUserID(getUserInfo().getSysUserId());
        // Starts at page 1 with 100 rows. The helper fills orgIdList in place, so a failed
        // response yields a partial or empty list instead of an exception.
        getOrgIdList(clientRequest, 1, 100, orgIdList);
        logger.info("获取权限组织列表结果，orgIdList：{}", orgIdList);
        return orgIdList;
    }

    /**
     * 分页获取权限组织列表
     *
     * @return 组织列表
     */
    private List<Long> getOrgIdList(GetOrgListRequest clientRequest, int page, int row, List<Long> orgIdList) {
        clientRequest.setPage(page);
        clientRequest.setRow(row);
        UserInfo userInfo = new UserInfo();
        userInfo.setGroupId(clientRequest.getGroupID());
        // Replaces the holder's context with a UserInfo that carries only the group ID before each
        // client call.
        userInfoHolder.put(userInfo);
        logger.info("getOrgList组装上下文，userInfoHolder.get():{}", userInfoHolder.get());
        logger.info("getOrgIdList: input param: {}", clientRequest);
        GetOrgListResponse clientResponse = orgClient.getOrgList(clientRequest);
        logger.info("getOrgIdList: return value: {}", clientResponse);
        // Only code 1 counts as success. A null response or any other code stops paging and
        // returns what was gathered so far.
        if (clientResponse != null && clientResponse.getCode() == 1) {
            List<OrgModel> orgModelList = clientResponse.getResult();
            if (CollectionUtils.isEmpty(orgModelList)) {
                return orgIdList;
            }
            for (OrgModel orgModel : orgModelList) {
                orgIdList.add(orgModel.getOrgStructId());
            }

            // Compares the total with the accumulated count: with a total of 250, pages 1 and 2
            // give 200 IDs, so page 3 is fetched, and 250 then stops recursion.
            if (clientResponse.getTotal() > orgIdList.size()) {
                getOrgIdList(clientRequest, page + 1, row, orgIdList);
            }
            return orgIdList;
        } else {
            return orgIdList;
        }
    }
}
