/*
 * Wraps remote user-center lookups (organization info, organization lists, external supplier
 * tenants and user extension attributes) in Spring's @Cacheable, so a repeat call with the same
 * arguments returns the stored result instead of calling the clients again. Every method shares
 * one cache name, and four of them build their key from the method name and arguments joined by
 * colons. Before each remote call, a method fills the shared userInfoHolder from the security
 * context if the holder is empty. On a cache hit the method body does not run, so the holder fill,
 * the remote call and the logging are all skipped.
 */
package com.calnelor.phoenix.contract.cache;

import com.calnelor.phoenix.contract.client.ucenter.OrgClient;
import com.calnelor.phoenix.contract.client.ucenter.OrgUserInfoClient;
import com.calnelor.phoenix.contract.client.ucenter.OutSideCompanyClient;
import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.ucenter.external.client.model.GetUserInfoRequest;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.ucenter.external.client.model.ResponseResult;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalUcenterExternalCacheManager {

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Single cache region for every method here; entries from different methods are told apart
     * only by their keys.
     */
    private final static String CACHE_NAME = "UCENTER_EXTERNAL_LOCAL_CACHE";

    private OrgClient orgClient;

    private UserInfoHolder<UserInfo> userInfoHolder;

    private ContextHolder<UserContext> contextHolder;

    private OutSideCompanyClient outSideCompanyClient;

    private OrgUserInfoClient orgUserClient;

    /**
     * All five collaborators come in through this constructor, and no method here reassigns them.
     */
    @Autowired
    public LocalUcenterExternalCacheManager(OrgClient orgClient, OutSideCompanyClient outSideCompanyClient,
            UserInfoHolder<UserInfo> userInfoHolder, OrgUserInfoClient orgUserClient,
            ContextHolder<UserContext> contextHolder) {
        this.orgClient = orgClient;
        this.outSideCompanyClient = outSideCompanyClient;
        this.userInfoHolder = userInfoHolder;
        this.orgUserClient = orgUserClient;
        this.contextHolder = contextHolder;
    }

    /**
     * 根据组织机构代码获取业务模块所需的组织机构信息
     * @param groupId
     * @param dataTypeEnum
     * @param value
     * @return
     */
    @Cacheable(cacheNames = CACHE_NAME)
    public OrgModel getOrgInfoByOrgCode(Long groupId, GetOrgInfoRequest.DataTypeEnum dataTypeEnum, String value) {
        // Fills the holder from the current session when it is empty, so contextHolder.get() must
        // be non-null at that point or this throws. The key is Spring's default one, built from
        // all three arguments.
        if (userInfoHolder.get() == null) {
            userInfoHolder.put(LocalBssExternalCacheManager.getHolderUserInfo(contextHolder.get().getUserSessionInfo()));
        }
        GetOrgInfoRequest request = new GetOrgInfoRequest();
        request.setDataType(dataTypeEnum);
        request.setDataValue(value);
        request.setGroupID(groupId);
        request.setAppid("phoenix-contract-service");
        // A fresh random UUID per request, created only on a cache miss.
        request.setRid(UUID.randomUUID().toString());
        UserInfo userInfo = userInfoHolder.get();
        logger.info("上下文信息为{},getOrgInfoByOrgCode:", JsonUtils.writeObjectToFastJson(userInfo));
        logger.info("======================getOrgInfoByOrgCode-request-{}============================", request);
        // There is no try block here, so a client failure reaches the caller, and Spring stores
        // nothing for a thrown exception.
        GetOrgInfoResponse orgInfo = orgClient.getOrgInfo(request);
        OrgModel result = orgInfo.getResult();
        logger.info("======================OrgModel-{}===================================", result);
        return result;
    }

    /**
     * 获取组织机构信息
     * @param userId
     * @param groupId
     * @return
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
    public List<OrgModel> getOrgList(Long groupId, Long userId) {
        // Key example: getOrgList(10L, 7L) is cached as "getOrgList:10:7". Every call asks for
        // page 0 with row set to 2000.
        GetOrgListRequest request = new GetOrgListRequest();
        request.setGroupID(groupId);
        request.setUserID(userId);
        request.setAppid("phoenix-contract-service");
        request.setRid(UUID.randomUUID().toString());
        request.setPage(0);
        request.setRow(2000);
        if (userInfoHolder.get() == null) {
            userInfoHolder.put(LocalBssExternalCacheManager.getHolderUserInfo(contextHolder.get().getUserSessionInfo()));
        }
        logger.info("======================getOrgList-request-{}============================", request);
        GetOrgListResponse response = orgClient.getOrgList(request);
        List<OrgModel> orgModelList = response.getResult();
        logger.info("======================OrgModel-List-{}===================================", orgModelList);
        return orgModelList;
    }

    /**
     * All four arguments go into the key, e.g. (10L, 7L, 2, "C1") gives
     * "getOrgListByCompanyNo:10:7:2:C1", so each orgType and company number gets its own entry.
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1] + ':' + #root.args[2] + ':' + #root.args[3]")
    public List<OrgModel> getOrgListByCompanyNo(Long groupId, Long userId, Integer orgType, String companyNo) {
        GetOrgListRequest request = new GetOrgListRequest();
        request.setGroupID(groupId);
        request.setUserID(userId);
        request.setAppid("phoenix-contract-service");
        request.setRid(UUID.randomUUID().toString());
        // A null orgType leaves the single-org-type field unset on the request rather than calling
        // the setter with null.
        if(null!=orgType){
            request.setSingleOrgType(orgType);
        }
        // Unlike getOrgList, this request also sets the belong-to-count flag and the company
        // number.
        request.setQueryBelongToCountFlag(true);
        request.setCompanyNo(companyNo);
        request.setPage(0);
        request.setRow(2000);
        if (userInfoHolder.get() == null) {
            userInfoHolder.put(LocalBssExternalCacheManager.getHolderUserInfo(contextHolder.get().getUserSessionInfo()));
        }
        logger.info("======================getOrgList-request-{}============================", request);
        GetOrgListResponse response = orgClient.getOrgList(request);
        List<OrgModel> orgModelList = response.getResult();
        logger.info("======================OrgModel-List-{}===================================", orgModelList);
        return orgModelList;
    }

    /**
     * 从权限中心获取外部供应商企业
     * @param tenantId 租户号
     * @param userId 用户号
     * @return
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]", unless = "#result == null")
    public List<Long> getExternalCompany(Long tenantId, Long userId) {
        // Only non-null results are cached, so a failed or non-OK lookup is tried again on the
        // next call with the same tenant and user.
        if (userInfoHolder.get() == null) {
            userInfoHolder.put(LocalBssExternalCacheManager.getHolderUserInfo(contextHolder.get().getUserSessionInfo()));
        }
        try {
            logger.info("外部供应商用户信息，userId:{},tenantId:{}", userId, tenantId);
            ResponseResult responseResult = outSideCompanyClient.list(tenantId, userId);
            // The ResponseResult is written to JSON and parsed back as OutQXResponses, whose code
            // and result list are read below.
            String message = JsonUtils.writeObjectToFastJson(responseResult);
            logger.info("外部权限接口回执信息：{}", message);
            OutQXResponses outQXResponses = JsonUtils.writeFastJsonToObject(message, OutQXResponses.class);
            // Any code other than Response.OK returns null, which the unless condition keeps out
            // of the cache.
            if (outQXResponses.getCode() != Response.OK) {
                return null;
            }
            List<OutQXResponses.ResultBean> resultList = outQXResponses.getResult();
            // Keeps each entry's tenantId in list order, e.g. entries with tenant ids 5 and 9 give
            // [5, 9]. A null result list throws here and ends in the catch.
            List<Long> collect = resultList.stream().map(result -> result.getTenantId()).collect(Collectors.toList());
            return collect;
        } catch (Exception e) {
            logger.error("list Exception {}", e);
            return null;
        }
    }

    /**
     * 获取用户中心业务扩展属性
     * @param userId 用户号
     * @param groupId 集团号
     * @return
     */
    @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]", unless = "#result == null")
    public GetUserInfoResponse getUserInfo(Long userId, Long groupId) {
        // The key follows parameter order, userId first: getUserInfo(7L, 10L) is cached as
        // "getUserInfo:7:10".
        if (userInfoHolder.get() == null) {
            userInfoHolder.put(LocalBssExternalCacheManager.getHolderUserInfo(contextHolder.get().getUserSessionInfo()));
        }
        try {
            GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
            getUserInfoRequest.setUserID(userId);
            getUserInfoRequest.setGroupID(groupId);
            getUserInfoRequest.setAppid("phoenix-contract-service");
            getUserInfoRequest.setRid(UUID.randomUUID().toString());
            logger.info("获取用户中心业务扩展属性,userId:{},groupId:{}", userId, groupId);
            // The whole response is returned and, when non-null, cached whatever it contains.
            GetUserInfoResponse userInfo = orgUserClient.getUserInfo(getUserInfoRequest);
            logger.info("获取用户中心业务扩展属性返回：{}", JsonUtils.writeObjectToFastJson(userInfo));
            return userInfo;
        } catch (Exception e) {
            logger.error("获取用户中心业务扩展属性失败", e);
            return null;
        }
    }
}
