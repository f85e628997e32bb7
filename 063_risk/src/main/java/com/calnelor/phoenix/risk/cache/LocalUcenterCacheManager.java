/*
 * Fetches organization data from the remote org service through OrgApiClient and keeps the results
 * in the Spring cache UCENTER_LOCAL_CACHE, so a repeated lookup with the same key skips the remote
 * call. Each public method builds a new request with a fresh random request id, logs the caller
 * context through printUserHolder, calls the client and returns the response or its result. On a
 * cache hit the method body does not run, so neither the logging nor the remote call happens.
 */
package com.calnelor.phoenix.risk.cache;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.risk.client.OrgApiClient;
import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalUcenterCacheManager {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final String CACHE_NANME = "UCENTER_LOCAL_CACHE";

    @Autowired
    private OrgApiClient orgApiClient;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * The key is groupId and userId joined by an underscore, e.g. 12_34. applicationName is not
     * part of the key, so a later call with the same ids but another application name gets the
     * first cached response.
     */
    @Cacheable(value = CACHE_NANME, key = "#root.args[0]+'_'+#root.args[1]")
    public GetOrgListResponse getOrgList(Long groupId, Long userId, String applicationName){
        GetOrgListRequest params = new GetOrgListRequest();
        params.setAppid(applicationName);
        // The request id is a random UUID with its hyphens removed, 32 hex characters, while the
        // other methods keep the hyphens.
        params.setRid(UUID.randomUUID().toString().replace("-",""));
        params.setGroupID(groupId);
        params.setUserID(userId);
        // Only one request is made, for page 0 with row set to 2000, and no later pages are
        // fetched.
        params.setPage(0);
        params.setRow(2000);
        logger.info("invoker orgApiClient.getOrgList, param = {}", JSON.toJSONString(params));
        printUserHolder();
        GetOrgListResponse response = orgApiClient.getOrgList(params);
        logger.info("invoker orgApiClient.getOrgList response = {}", JSON.toJSONString(response));
        return response;
    }

    /**
     * 获取机构列表
     *
     * @param groupId 租户ID
     * @param userId  用户id
     */
    @Cacheable(value = CACHE_NANME)
    public List<OrgModel> getOrgList(Long groupId, Long userId, Integer orgType,String companyNo) {
        // With no key given, Spring builds the cache key from all four arguments, so each orgType
        // and companyNo combination is cached on its own.
        GetOrgListRequest request = new GetOrgListRequest();
        request.setGroupID(groupId);
        request.setUserID(userId);
        request.setAppid("phoenix-seller-invoice");
        request.setRid(UUID.randomUUID().toString());
        // A null orgType leaves the request's single org type unset.
        if (orgType != null) {
            request.setSingleOrgType(orgType);
        }
        request.setQueryBelongToCountFlag(true);
        request.setCompanyNo(companyNo);
        request.setPage(0);
        request.setRow(2000);
        logger.debug("======================getOrgList-request-{}============================", request);
        printUserHolder();
        GetOrgListResponse response = orgApiClient.getOrgList(request);
        // Only the result list is returned and cached, not the whole response as in the
        // three-argument overload.
        List<OrgModel> orgModelList = response.getResult();
        logger.debug("======================OrgModel-List-{}===================================", orgModelList);
        return orgModelList;
    }

    /**
     * 通过机构code获取机构信息
     *
     * @param groupId      租户ID
     * @param dataTypeEnum 所传参数
     */
    @Cacheable(value = CACHE_NANME)
    public OrgModel getOrgInfoByOrgCode(Long groupId, GetOrgInfoRequest.DataTypeEnum dataTypeEnum, String value) {
        // The cache key comes from all three arguments, so the same value under another data type
        // or group is fetched and cached separately.
        GetOrgInfoRequest request = new GetOrgInfoRequest();
        request.setDataType(dataTypeEnum);
        request.setDataValue(value);
        request.setGroupID(groupId);
        request.setAppid("phoenix-seller-invoice");
        request.setRid(UUID.randomUUID().toString());
        logger.debug("======================getOrgInfoByOrgCode-request-{}============================", request);
        printUserHolder();
        GetOrgInfoResponse orgInfo = orgApiClient.getOrgInfo(request);
        OrgModel result = orgInfo.getResult();
        logger.debug("======================OrgModel-{}===================================", result);
        return result;
    }



    /**
     * Logs the user held in the current UserInfoHolder context as JSON at debug level, so each
     * remote call can be matched with its caller.
     */
    private void printUserHolder(){
        UserInfo userInfo = userInfoHolder.get();
        logger.debug("上下文信息为{}-{}:", this.getClass(), JsonUtils.writeObjectToFastJson(userInfo));
    }
}
