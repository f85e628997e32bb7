/*
 * Fronts the user centre and outside-company clients for the billing service and caches most
 * answers in UCENTER_EXTERNAL_LOCAL_CACHE. The org and user lookups build a request from their
 * arguments plus a fixed app id and, in most cases, a fresh random rid, then make one client call
 * and return its payload. The user list bypasses the cache and is filled through
 * RestTemplateTools. The four try/catch methods turn any exception into null, and the two
 * outside-company ones also return null when the response code is not OK. User info from the
 * holder is read only for logging.
 */
package com.calnelor.phoenix.bill.cache.ucenter;

import com.calnelor.domain.user.UserDto;
import com.calnelor.phoenix.bill.client.ucenter.OrgClient;
import com.calnelor.phoenix.bill.client.ucenter.OrgUserInfoClient;
import com.calnelor.phoenix.bill.client.ucenter.OutSideCompanyClient;
import com.calnelor.phoenix.bill.core.vo.OutQXResponses;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.utils.RestTemplateTools;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalUcenterExternalCacheManager {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final String                  cacheName          = "UCENTER_EXTERNAL_LOCAL_CACHE";

    @Autowired
    private OrgClient orgClient;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private OutSideCompanyClient outSideCompanyClient;

    @Autowired
    private OrgUserInfoClient orgUserClient;

    @Autowired
    private RestTemplateTools restTemplateTools;

    @Value("${bill.ucenter.url:http://ucenter.example/api/global/v2/users}")
    private String ucenterUrl;

    /**
     * 获取租户下的用户列表（不缓存）
     */
    public List<UserDto> getUsersByGroupId(Long groupId){
        List<UserDto> users = new ArrayList<>();
        // fillUcenterUsers fills the passed list in place, and the method returns that same list,
        // which stays empty if nothing is added.
        restTemplateTools.fillUcenterUsers(users, groupId, 1000,1);
        return users;
    }

    /**
     * The default key is all three arguments, so each data type and value pair within a group gets
     * its own entry.
     */
    @Cacheable(cacheNames = cacheName)
    public OrgModel getOrgInfoByOrgCode(Long groupId, GetOrgInfoRequest.DataTypeEnum dataTypeEnum ,String value) {
        GetOrgInfoRequest request = new GetOrgInfoRequest();
        request.setDataType(dataTypeEnum);
        request.setDataValue(value);
        request.setGroupID(groupId);
        request.setAppid("phoenix-bill-service");
        // The rid is random per call, but a cache hit builds no request at all, so the rid only
        // varies across misses.
        request.setRid(UUID.randomUUID().toString());

        // The user info is read only to be logged and plays no part in the request or the key.
        UserInfo userInfo = userInfoHolder.get();
        logger.info("上下文信息为{},getOrgInfoByOrgCode:", JsonUtils.writeObjectToFastJson(userInfo));

        logger.debug("======================getOrgInfoByOrgCode-request-{}============================",request);
        GetOrgInfoResponse orgInfo = orgClient.getOrgInfo(request);
        OrgModel result = orgInfo.getResult();
        logger.debug("======================OrgModel-{}===================================",result);
        return result;
    }

    @Cacheable(cacheNames = cacheName)
    public List<OrgModel> getOrgList(Long groupId, Long userId) {
        GetOrgListRequest request = new GetOrgListRequest();
        request.setGroupID(groupId);
        request.setUserID(userId);
        request.setAppid("phoenix-bill-service");
        request.setRid(UUID.randomUUID().toString());
        // This is one request for page 0 with row set to 2000; no later pages are requested.
        request.setPage(0);
        request.setRow(2000);

        UserInfo userInfo = userInfoHolder.get();
        logger.info("上下文信息为{},getOrgList:", JsonUtils.writeObjectToFastJson(userInfo));

        logger.info("======================getOrgList-request-{}============================", request);
        GetOrgListResponse response = orgClient.getOrgList(request);
        List<OrgModel> orgModelList = response.getResult();
        logger.info("======================OrgModel-List-{}===================================", orgModelList);
        return orgModelList;
    }

    @Cacheable(cacheNames = cacheName)
    public List<OrgModel> getOrgListByCompanyNo(Long groupId, Long userId, Integer orgType, String companyNo) {
        GetOrgListRequest request = new GetOrgListRequest();
        request.setGroupID(groupId);
        request.setUserID(userId);
        request.setAppid("phoenix-bill-service");
        request.setRid(UUID.randomUUID().toString());
        // A null orgType leaves the single org type unset rather than sending null. The key still
        // includes the null, so that case gets its own entry.
        if (orgType != null) {
            request.setSingleOrgType(orgType);
        }
        // Unlike getOrgList, this request also sets the belong-to count flag and the company
        // number.
        request.setQueryBelongToCountFlag(true);
        request.setCompanyNo(companyNo);
        request.setPage(0);
        request.setRow(2000);

        UserInfo userInfo = userInfoHolder.get();
        logger.info("上下文信息为{},getOrgListByCompanyNo:", JsonUtils.writeObjectToFastJson(userInfo));

        logger.info("======================getOrgList-request-{}============================", request);
        GetOrgListResponse response = orgClient.getOrgList(request);
        List<OrgModel> orgModelList = response.getResult();
        logger.info("======================OrgModel-List-{}===================================", orgModelList);
        return orgModelList;
    }

    /**
     * The key joins the method name and both ids as text, separated by ':'. For example, tenant 10
     * and user 20 give "getExternalCompany:10:20".
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
    public List<Long> getExternalCompany(Long tenantId, Long userId){
        // The try covers the whole body, so a null response or a null result list also ends in the
        // catch and returns null.
        try{
            logger.info("外部供应商用户信息，userId:{},tenantId:{}", userId, tenantId);
            ResponseResult responseResult = outSideCompanyClient.list(tenantId, userId);
            String message = JsonUtils.writeObjectToFastJson(responseResult);
            logger.info("外部权限接口回执信息：{}", message);
            // The client's ResponseResult is written to JSON and parsed back as OutQXResponses,
            // which converts it into the local response type by matching field names.
            OutQXResponses outQXResponses = JsonUtils.writeFastJsonToObject(message, OutQXResponses.class);
            // A non-OK code returns null; whether that null is stored depends on how the cache
            // handles null values.
            if (outQXResponses.getCode() != Response.OK.intValue()) return null;

            List<OutQXResponses.ResultBean> resultList = outQXResponses.getResult();
            // Tenant ids are kept in response order, and duplicates are not removed.
            List<Long> collect = resultList.stream().map(result -> result.getTenantId()).collect(Collectors.toList());
            return collect;

        }catch (Exception e){
            logger.error("list Exception {}",e);
            return null;
        }
    }

    /**
     * Here args[0] is userId, so user 20 in group 10 gives "getUserInfo:20:10". The method name
     * prefix keeps this entry apart from getUserExtPermission for the same ids.
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
    public GetUserInfoResponse getUserInfo(Long userId, Long groupId){
        try{
            // No app id or rid is set, unlike getUserExtPermission.
            GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
            getUserInfoRequest.setUserID(userId);
            getUserInfoRequest.setGroupID(groupId);
            logger.info("获取用户中心业务扩展属性,userId:{},groupId:{}",userId,groupId);
            GetUserInfoResponse userInfo = orgUserClient.getUserInfo(getUserInfoRequest);
            logger.info("获取用户中心业务扩展属性返回：{}", JsonUtils.writeObjectToFastJson(userInfo));
            return userInfo;
        }catch (Exception e){
            logger.error("获取用户中心业务扩展属性失败",e);
            return null;
        }
    }

    /**
     * This makes the same client call as getExternalCompany but under its own key, so on misses
     * the same outside-company response is fetched and cached separately for each method.
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
    public List<String> getExternalCompanyTaxNumList(Long tenantId, Long userId){
        try{
            logger.info("外部供应商用户信息，userId:{},tenantId:{}", userId, tenantId);
            ResponseResult responseResult = outSideCompanyClient.list(tenantId, userId);
            // It uses the platform JsonUtils by full name rather than the imported billing
            // JsonUtils used in getExternalCompany.
            String message = com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(responseResult);
            logger.info("外部权限接口回执信息：{}", message);
            OutQXResponses outQXResponses = com.calnelor.xplatframework.utils.JsonUtils.writeFastJsonToObject(message, OutQXResponses.class);
            if (outQXResponses.getCode() != Response.OK.intValue()) return null;

            List<OutQXResponses.ResultBean> resultList = outQXResponses.getResult();
            // distinct drops repeated tax numbers and keeps first-occurrence order; for example,
            // results with tax numbers A, B, A give [A, B].
            List<String> collect = resultList.stream().map(result -> result.getTaxNum()).distinct().collect(Collectors.toList());
            return collect;

        }catch (Exception e){
            e.printStackTrace();
            logger.error("getExternalCompany Exception {}",e);
            return null;
        }
    }

    @Cacheable(cacheNames = cacheName, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
    public GetUserInfoResponse getUserExtPermission(Long userId, Long groupId){
        try{
            GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
            getUserInfoRequest.setUserID(userId);
            getUserInfoRequest.setGroupID(groupId);
            // This differs from getUserInfo only in setting the app id and a fresh rid.
            getUserInfoRequest.setAppid("phoenix-bill-app");
            getUserInfoRequest.setRid(UUID.randomUUID().toString());
            logger.info("获取用户中心业务扩展属性,userId:{},groupId:{}",userId,groupId);
            GetUserInfoResponse userInfo = orgUserClient.getUserInfo(getUserInfoRequest);
            logger.info("获取用户中心业务扩展属性返回：{}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(userInfo));
            return userInfo;
        }catch (Exception e){
            e.printStackTrace();
            logger.error("获取用户中心业务扩展属性失败",e);
            return null;
        }
    }
}
