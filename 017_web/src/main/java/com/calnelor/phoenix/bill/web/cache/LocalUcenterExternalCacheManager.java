/*
 * Cached wrappers around the user-center and outside-company clients: each public method builds a
 * request, calls a client once and returns the client's result, and Spring's @Cacheable stores it
 * in the shared cache UCENTER_EXTERNAL_LOCAL_CACHE held by the Caffeine cache manager. Caching
 * applies only to calls made through the Spring proxy, so a call from inside this class bypasses
 * it. The two try/catch methods turn any failure into null and exclude null from caching, while
 * the first three let client exceptions propagate.
 */
package com.calnelor.phoenix.bill.web.cache;

import com.calnelor.phoenix.bill.web.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.web.client.OrgClient;
import com.calnelor.phoenix.bill.web.client.OrgUserInfoClient;
import com.calnelor.phoenix.bill.web.client.OutSideCompanyClient;
import com.calnelor.phoenix.bill.web.constants.enums.OutQXResponses;
import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.GetOrgInfoResponse;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.ucenter.external.client.model.GetUserInfoRequest;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.ucenter.external.client.model.ResponseResult;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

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

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * All methods share this one cache, so entries are told apart only by key; the first three use
     * the default key built from their arguments, which here differ by argument count (3, 2, 4).
     */
    private static final String cacheName = "UCENTER_EXTERNAL_LOCAL_CACHE";

    @Autowired
    private OrgClient orgClient;
    @Autowired
    private OutSideCompanyClient outSideCompanyClient;
    @Autowired
    private OrgUserInfoClient orgUserClient;
    @Cacheable(cacheNames = cacheName)
    public OrgModel getOrgInfoByOrgCode(Long groupId, GetOrgInfoRequest.DataTypeEnum dataTypeEnum, String value){

        final GetOrgInfoRequest request = new GetOrgInfoRequest();
        request.setDataType(dataTypeEnum);
        request.setDataValue(value);
        request.setGroupID(groupId);
        request.setAppid(PhoenixBillApiV1.NAME);
        // A fresh random rid is made only on a cache miss; a hit returns the stored result without
        // sending a request.
        request.setRid(UUID.randomUUID().toString());
        logger.debug("======================getOrgInfoByOrgCode-request-{}============================",request);
        final GetOrgInfoResponse orgInfo = orgClient.getOrgInfo(request);
        final OrgModel result = orgInfo.getResult();
        logger.debug("======================OrgModel-{}===================================",result);
        return result;
    }

    @Cacheable(cacheNames = cacheName)
    public List<OrgModel> getOrgList(Long groupId, Long userId) {
        final GetOrgListRequest request = new GetOrgListRequest();
        request.setGroupID(groupId);
        request.setUserID(userId);
        request.setAppid(PhoenixBillApiV1.NAME);
        request.setRid(UUID.randomUUID().toString());
        // Only page 0 with up to 2000 rows is requested, so organisations beyond the first 2000
        // rows are not returned.
        request.setPage(0);
        request.setRow(2000);

        logger.debug("======================getOrgList-request-{}============================",request);
        final GetOrgListResponse response = orgClient.getOrgList(request);

        final List<OrgModel> orgModelList = response.getResult();
        logger.debug("======================OrgModel-List-{}===================================",orgModelList);
        return orgModelList;
    }

    /**
     * Same request as getOrgList plus organisation type, tax number and the top-level-company
     * flag; the default key is all four arguments.
     */
    @Cacheable(cacheNames = cacheName)
    public List<OrgModel> getOrgListByCompanyNo(Long groupId, Long userId,Integer orgType,String companyNo) {
        final GetOrgListRequest request = new GetOrgListRequest();
        request.setGroupID(groupId);
        request.setUserID(userId);
        request.setAppid(PhoenixBillApiV1.NAME);
        request.setRid(UUID.randomUUID().toString());
        // A null orgType leaves the single-org-type filter unset instead of sending null.
        if (orgType!=null){
            request.setSingleOrgType(orgType);//orgtype 针对关联对象的orgtype查询
        }
        request.setQueryBelongToCountFlag(true);//查询所属顶层公司，就无需查询所属租户
        request.setCompanyNo(companyNo);//公司纳税人识别号
        request.setPage(0);
        request.setRow(2000);

        logger.debug("======================getOrgList-request-{}============================",request);
        final GetOrgListResponse response = orgClient.getOrgList(request);

        final List<OrgModel> orgModelList = response.getResult();
        logger.debug("======================OrgModel-List-{}===================================",orgModelList);
        return orgModelList;
    }

    /**
     * 当前用户是否有外部供应商权限、返回供应商所属税号
     * @param tenantId 租户号
     * @param userId 用户号
     * @return 外部供应商所属公司的税号
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]", unless = "#result == null")
    public List<String> getExternalCompanyTaxNumList(Long tenantId,Long userId){
        // The explicit key, e.g. "getExternalCompanyTaxNumList:5:7" for tenant 5 and user 7, keeps
        // this entry apart from the default-keyed ones.
        try {
            logger.info("外部供应商用户信息，userId:{},tenantId:{}",userId,tenantId);
            ResponseResult responseResult = outSideCompanyClient.list(tenantId, userId);
            // The raw client result is serialised to JSON and read back as OutQXResponses, which
            // reshapes it into the code/result structure checked below.
            String message = JsonUtils.writeObjectToFastJson(responseResult);
            logger.info("外部权限接口回执信息：{}",message);
            OutQXResponses outQXResponses = JsonUtils.writeFastJsonToObject(message, OutQXResponses.class);
            // A non-OK code returns null, which is not cached.
            if (outQXResponses.getCode() != Response.OK){
                return null;
            }
            List<OutQXResponses.ResultBean> resultList = outQXResponses.getResult();
            // Tax numbers are de-duplicated keeping first-seen order, so results with A, B, A
            // yield [A, B].
            List<String> collect = resultList.stream().map(result -> result.getTaxNum()).distinct().collect(Collectors.toList());
            return collect;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("getExternalCompany Exception {}",e);
            return null;
        }
    }

    /**
     * The key is the method name plus both ids, which keeps it apart from the default argument
     * keys in the shared cache. Failures return null, which is not cached.
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]", unless = "#result == null")
    public GetUserInfoResponse getUserExtPermission(Long userId,Long groupId){
        try {
            GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
            getUserInfoRequest.setUserID(userId);
            getUserInfoRequest.setGroupID(groupId);
            // This request uses the literal appid "phoenix-bill-app" rather than the
            // PhoenixBillApiV1.NAME sent by the other requests.
            getUserInfoRequest.setAppid("phoenix-bill-app");
            getUserInfoRequest.setRid(UUID.randomUUID().toString());
            logger.info("获取用户中心业务扩展属性,userId:{},groupId:{}",userId,groupId);
            // The client response is cached as returned, without checking its result code.
            final GetUserInfoResponse userInfo = orgUserClient.getUserInfo(getUserInfoRequest);
            logger.info("获取用户中心业务扩展属性返回：{}",JsonUtils.writeObjectToFastJson(userInfo));
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("获取用户中心业务扩展属性失败",e);
            return null;
        }
    }
}
