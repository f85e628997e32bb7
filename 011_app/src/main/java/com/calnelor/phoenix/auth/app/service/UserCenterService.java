/*
 * Fetches a user's organizations from the user center through UcenterClient and reduces them to
 * org ids for scoping queries. The tenant-and-user lookup and getCompanyOrgInfo catch failures and
 * fall back to an empty result. The user-based id lookup instead lets client exceptions propagate
 * and returns whatever result a failed response holds. The customs service uses the user-based
 * getOrgIds to limit its list, count and export queries to the caller's organizations.
 */
package com.calnelor.phoenix.auth.app.service;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.client.UcenterClient;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.purconfig.client.model.Org;
import com.calnelor.purconfig.client.model.OrgRequest;
import com.calnelor.purconfig.client.model.UcenterResponse;
import com.calnelor.purconfig.client.model.UserOrg;
import com.calnelor.purconfig.client.model.UserOrgRequest;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @desc 获取用户中心数据
 */
@Service
public class UserCenterService{

    private static final Logger log = LoggerFactory.getLogger(UserCenterService.class);

    private final UcenterClient ucenterClient;

    /**
     * The client is injected through the constructor and kept in a final field.
     */
    public UserCenterService(UcenterClient ucenterClient) {
        this.ucenterClient = ucenterClient;
    }

    /**
     * 获取组织列表
     * @param tenantId
     * @param userId
     */
    public List<Org> getAllOrgListByCondition(Long tenantId,Long userId) {
        // Default result: an empty list is returned when the call throws or the response is not
        // successful.
        List<Org> result = Lists.newArrayList();
        OrgRequest request = new OrgRequest(tenantId).setUserId(userId);
        try {
            UcenterResponse<List<Org>> response = this.ucenterClient.getAllOrgListByCondition(request);
            if (UcenterResponse.isSuccess(response)) {
                result = response.getResult();
            }
            // Logged after any call that returned, successful or not; a thrown exception goes to
            // the error log below instead.
            log.info("\u83b7\u53d6\u7528\u6237\u4e2d\u5fc3\u7ec4\u7ec7\u5217\u8868\uff0c\u5165\u53c2:{}\uff0c\u7ed3\u679c:{}", request, response);
        } catch (Exception e) {
            log.error("\u83b7\u53d6\u7528\u6237\u4e2d\u5fc3\u7ec4\u7ec7\u5217\u8868[\u5f02\u5e38]\uff1a\u5165\u53c2:{}\uff0ce:{}\u3002",
                    JsonUtils.writeObjectToJson(request), e.toString(), e);
        }
        return result;
    }
    
    /**
     * 获取授权的组织id集合
     * @param tenantId
     * @param userId
     */
    public List<Long> getOrgIds(Long tenantId,Long userId) {
        List<Org> orgList = getAllOrgListByCondition(tenantId,userId);
        // Drops repeated org ids and keeps first-seen order, so orgs with ids 5, 7, 5 give [5, 7].
        return orgList.stream().map(Org::getOrgId).distinct().collect(Collectors.toList());
    }

    /**
     * 获取授权的组织id集合
     * @param user
     */
    public List<Long> getOrgIds(IAuthorizedUser user) {
        log.info("\u901a\u8fc7\u7528\u6237ID[{}]\u83b7\u53d6\u7ec4\u7ec7id", user.getId());

        UserOrgRequest request = UserOrgRequest.builder()
                .loginId(user.getLoginId())
                .modules(user.getModules())
                .build();
        // No try/catch here, so client exceptions reach the caller.
        UcenterResponse<List<Long>> response = ucenterClient.getUserOrgIdList(user.getId(), request);
        if (!UcenterResponse.isSuccess(response)) {
            log.error("\u901a\u8fc7\u7528\u6237ID[{}]\u83b7\u53d6\u7ec4\u7ec7id[\u9519\u8bef]\uff0c\u5165\u53c2\uff1a{}\uff0c\u7ed3\u679c\uff1a{}",
                    user.getId(),
                    request,
                    response);
        }

        // The debug check avoids formatting the request and response when debug logging is off.
        if (log.isDebugEnabled()) {
            log.debug("\u901a\u8fc7\u7528\u6237ID[{}]\u83b7\u53d6\u7ec4\u7ec7id\uff0c\u5165\u53c2\uff1a{}\uff0c\u7ed3\u679c\uff1a{}\u3002",
                    user.getId(),
                    request,
                    response);
        }
        // Returned even when the response was not successful; that case is only logged above.
        return response.getResult();

    }
    
    

    public UserOrg getCompanyOrgInfo(Long userId, String loginId, String modules) {
        log.info("\u901a\u8fc7\u7528\u6237ID[{}]\u83b7\u53d6\u7ec4\u7ec7\u4fe1\u606f\u3002", userId);

        UserOrgRequest request = UserOrgRequest.builder()
                .loginId(loginId)
                .modules(modules)
                .build();

        try {
            UcenterResponse<UserOrg> response = ucenterClient.userOrg(userId, request);
            // The request and response are written only when debug logging is enabled, though at
            // info level.
            if (log.isDebugEnabled()) {
                log.info("\u901a\u8fc7\u7528\u6237ID[{}]\u83b7\u53d6\u7ec4\u7ec7\u4fe1\u606f\u3002\u5165\u53c2\uff1a{}\uff0c\u7ed3\u679c\uff1a{}", userId, request, response);
            }
            if(UcenterResponse.isSuccess(response)){
                return response.getResult();
            }
        } catch (Exception e) {
            log.error("\u901a\u8fc7\u7528\u6237ID[{}]\u83b7\u53d6\u7ec4\u7ec7\u4fe1\u606f[\u5f02\u5e38]\uff0c\u5165\u53c2\uff1a{}", userId, request, e);
        }

        // Reached on a non-successful response or an exception, so the caller gets an empty
        // UserOrg rather than null.
        return new UserOrg();
    }
}
