/*
 * Resolves a DingTalk free-login code to the user's ID with two GET calls. The first gets an
 * access token from the gettoken address using the configured key and secret. The second looks up
 * the user on the same host with that token and the code. Every failure, whether an error code
 * from either call or an exception, is turned into a Fail response instead of being thrown.
 */
package com.calnelor.phoenix.platform.service.dingtalkself;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.platform.client.model.MsIopDingTalkSelfgetDingUserIdRequest;
import com.calnelor.phoenix.platform.client.model.MsIopResponse;
import com.calnelor.phoenix.platform.common.dingtalkself.DingtalkSelfConfig;
import com.calnelor.phoenix.platform.common.enums.dingEnum;
import com.calnelor.phoenix.platform.common.utils.Tools;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 钉钉免登：以应用的key和secret取access_token，再以免登code换取用户ID
 */
@Service
public class IopDingTalkService extends BaseService {

    private static final Logger logger = LoggerFactory.getLogger(IopDingTalkService.class);

    /**
     * The result is set only on success; a Fail response carries no result.
     */
    public MsIopResponse getDingTalkUserId(MsIopDingTalkSelfgetDingUserIdRequest request) {
        MsIopResponse response = new MsIopResponse();
        try {
            // 取得access_token（oapiToken为钉钉gettoken接口地址）
            URI tokenUri = new URIBuilder(DingtalkSelfConfig.OAPI_GETTOKEN)
                    .addParameter("appkey", DingtalkSelfConfig.SUITE_KEY)
                    .addParameter("appsecret", DingtalkSelfConfig.SUITE_SECRET).build();
            JSONObject tokenJson = JSON.parseObject(get(tokenUri));
            // A null body parses to null, and getIntValue reads a missing errcode as 0, so a reply
            // without errcode is taken as success.
            if (tokenJson == null || tokenJson.getIntValue("errcode") != 0) {
                logger.warn("钉钉获取access_token失败，corpId[{}]，返回：{}", request.getCorpId(), tokenJson);
                response.setCode(Response.Fail);
                response.setMessage("获取钉钉access_token失败");
                return response;
            }

            // 免登code换取用户ID（与gettoken同一接口主机）
            URI userUri = new URIBuilder(URI.create(DingtalkSelfConfig.OAPI_GETTOKEN).resolve("/user/getuserinfo"))
                    .addParameter("access_token", tokenJson.getString("access_token"))
                    .addParameter("code", request.getCode()).build();
            // The user address was built by resolving an absolute path against the gettoken
            // address, which keeps its scheme and host but drops its path and query; for example,
            // a gettoken address ending in /gettoken?x=1 becomes the same host with
            // /user/getuserinfo.
            dingEnum userInfo = JSON.parseObject(get(userUri), dingEnum.class);
            if (userInfo == null || userInfo.getErrcode() != 0) {
                logger.warn("钉钉免登code换取用户ID失败，corpId[{}]，errmsg[{}]", request.getCorpId(),
                        userInfo == null ? null : userInfo.getErrmsg());
                response.setCode(Response.Fail);
                // A null errmsg is appended as the text null.
                response.setMessage("获取钉钉用户ID失败：" + (userInfo == null ? "" : userInfo.getErrmsg()));
                return response;
            }
            response.setCode(Response.OK);
            response.setMessage("获取钉钉用户ID成功");
            response.setResult(userInfo.getUserid());
        } catch (Exception e) {
            logger.error("获取钉钉用户ID异常，corpId[{}]", request.getCorpId(), e);
            response.setCode(Response.Fail);
            response.setMessage("获取钉钉用户ID异常");
        }
        return response;
    }

    /**
     * Opens and closes a new client per call. The HTTP status is not checked, so an error page
     * body is handed to the JSON parser, and a response without an entity yields null.
     */
    private String get(URI uri) throws IOException {
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse httpResponse = httpClient.execute(new HttpGet(uri))) {
            HttpEntity entity = httpResponse.getEntity();
            return entity == null ? null : Tools.convertStreamToString(entity.getContent());
        }
    }
}
