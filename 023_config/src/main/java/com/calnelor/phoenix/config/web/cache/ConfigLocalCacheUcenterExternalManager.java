/*
 * Spring service that queries the ucenter-external service through two Feign clients and returns
 * null rather than throwing when a call fails. getExternalCompanyTaxNumList lists a user's outside
 * companies and reduces them to distinct tax numbers. getUserExtPermission fetches a user's info
 * for a group and returns the response unchanged. The two methods share no state, so they can be
 * called in any order. Each logs its inputs and the response as JSON.
 */
package com.calnelor.phoenix.config.web.cache;

import com.calnelor.phoenix.config.web.client.OrgUserInfoClient;
import com.calnelor.phoenix.config.web.client.OutSideCompanyClient;
import com.calnelor.phoenix.config.web.constants.enums.OutQXResponses;
import com.calnelor.ucenter.external.client.model.GetUserInfoRequest;
import com.calnelor.ucenter.external.client.model.GetUserInfoResponse;
import com.calnelor.ucenter.external.client.model.ResponseResult;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigLocalCacheUcenterExternalManager {

    private Logger logger = LoggerFactory.getLogger(getClass());

    private static final String cacheName = "CONFIG_UCENTER_EXTERNAL_LOCAL_CACHE";

    @Autowired
    private OutSideCompanyClient outSideCompanyClient;
    @Autowired
    private OrgUserInfoClient orgUserClient;

    public List<String> getExternalCompanyTaxNumList(Long tenantId, Long userId) {
        try {
            logger.info("外部供应商用户信息，userId:{},tenantId:{}", userId, tenantId);
            // Converting the response to JSON and parsing it back as OutQXResponses gives a typed
            // view of the generic ResponseResult, with a code and a result list.
            ResponseResult responseResult = outSideCompanyClient.list(tenantId, userId);
            String message = JsonUtils.writeObjectToFastJson(responseResult);
            logger.info("外部权限接口回执信息：{}", message);
            OutQXResponses outQXResponses = JsonUtils.writeFastJsonToObject(message, OutQXResponses.class);

            // Any code other than Response.OK gives null, the same as an exception does, so
            // callers cannot tell a rejected request from a failed call.
            if (outQXResponses.getCode() !=  Response.OK)  {
                return null;
            }

            List<OutQXResponses.ResultBean> resultList = outQXResponses.getResult();
            // distinct keeps the first occurrence of each value in order, so tax numbers A, B, A
            // become [A, B]. A null result list throws here and, through the catch below, also
            // yields null.
            List<String> collect = resultList.stream().map(result ->result.getTaxNum()).distinct().collect(Collectors.toList());

            return collect;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("getExternalCompany Exception {}", e);
        }
        return null;
    }

    public GetUserInfoResponse getUserExtPermission(Long userId, Long groupId) {
        try {
            GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
            getUserInfoRequest.setUserID(userId);
            getUserInfoRequest.setGroupID(groupId);
            logger.info("获取用户中心业务扩展属性,userId:{},groupId:{}", userId,groupId);
            // Only a thrown exception turns into null; a response reporting an error is still
            // returned as is.
            GetUserInfoResponse userInfo = orgUserClient.getUserInfo(getUserInfoRequest);
            logger.info("获取用户中心业务扩展属性返回：{}", JsonUtils.writeObjectToFastJson(userInfo));
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("获取用户中心业务扩展属性失败", e);
        }
        return null;
    }
}
