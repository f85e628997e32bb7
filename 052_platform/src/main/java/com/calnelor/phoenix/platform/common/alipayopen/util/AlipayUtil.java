/*
 * Wraps four Alipay Open Platform calls, each made through the client from
 * AlipayAPIClientFactory.getOpenAlipayClient(): trading an app authorization code for a token,
 * querying what a token grants, reading member info, and creating a short link. Most calls put
 * their parameters in a HashMap and serialise it with fastjson as the request's biz_content. Each
 * call then executes the request and checks isSuccess(). The last three take a token string such
 * as the one read from getToken's response. The class holds no state besides its logger.
 */
package com.calnelor.phoenix.platform.common.alipayopen.util;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.request.AlipayOpenAuthTokenAppQueryRequest;
import com.alipay.api.request.AlipayOpenAuthTokenAppRequest;
import com.alipay.api.request.AlipayOpenPublicShortlinkCreateRequest;
import com.alipay.api.request.AlipayUserInfoShareRequest;
import com.alipay.api.response.AlipayOpenAuthTokenAppQueryResponse;
import com.alipay.api.response.AlipayOpenAuthTokenAppResponse;
import com.alipay.api.response.AlipayOpenPublicShortlinkCreateResponse;
import com.alipay.api.response.AlipayUserInfoShareResponse;
import com.calnelor.phoenix.platform.common.alipay.factory.AlipayAPIClientFactory;
import com.calnelor.phoenix.platform.common.alipayopen.AlipayOpenConfig;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlipayUtil {

    private static final Logger logger = LoggerFactory.getLogger(AlipayUtil.class);

    /**
     * Sends biz_content such as {"grant_type":<AlipayOpenConfig.GRANT_TYPE>,"code":"abc"}. On
     * success it returns the whole response, so callers can read the token and its related fields.
     * A non-success response or an AlipayApiException gives null.
     */
    public static AlipayOpenAuthTokenAppResponse getToken(String authCode) {
        logger.info("++++++++++ 根据app_auth_code换取app_auth_token: auth_code: " + authCode);
        try {
            AlipayOpenAuthTokenAppRequest tokenAppRequest = new AlipayOpenAuthTokenAppRequest();
            Map<String, Object> tokenAppParam = new HashMap<>();
            tokenAppParam.put("grant_type", AlipayOpenConfig.GRANT_TYPE);
            tokenAppParam.put("code", authCode);
            tokenAppRequest.setBizContent(JSON.toJSONString(tokenAppParam));
            AlipayClient alipayClient = AlipayAPIClientFactory.getOpenAlipayClient();

            AlipayOpenAuthTokenAppResponse tokenAppResponse = alipayClient.execute(tokenAppRequest);
            // The null check runs first. A response that carries an error code is treated the same
            // as no response at all.
            if (null != tokenAppResponse && tokenAppResponse.isSuccess()) {
                logger.info("++++++++++ 根据app_auth_code换取app_auth_token 成功! auth_token: {}", tokenAppResponse.getAppAuthToken());
                return tokenAppResponse;
            } else {
                logger.info("++++++++++ 根据app_auth_code换取app_auth_token 失败! ");
                return null;
            }
        } catch (AlipayApiException e) {
            logger.error("++++++++++ 根据app_auth_code换取app_auth_token操作异常", e);
            return null;
        }
    }

    /**
     * Looks up what a token was granted, with biz_content holding only app_auth_token. It returns
     * null on the same conditions as getToken. On exception the error is both logged and printed
     * to stderr.
     */
    public static AlipayOpenAuthTokenAppQueryResponse authTokenAppQuery(String appAuthToken){
	        try {
				logger.info("++++++++++ 利用authToken查询授权信息: authToken: {}", appAuthToken);
	            AlipayOpenAuthTokenAppQueryRequest tokenAppQueryRequest = new AlipayOpenAuthTokenAppQueryRequest();
	            Map<String, Object> tokenAppQueryParam = new HashMap<>();
	            tokenAppQueryParam.put("app_auth_token", appAuthToken);
	            tokenAppQueryRequest.setBizContent(JSON.toJSONString(tokenAppQueryParam));
	            AlipayClient alipayClient = AlipayAPIClientFactory.getOpenAlipayClient();

	            AlipayOpenAuthTokenAppQueryResponse tokenAppQueryResponse = alipayClient.execute(tokenAppQueryRequest);
	            if (null != tokenAppQueryResponse && tokenAppQueryResponse.isSuccess()) {
	            	logger.info("++++++++++ 利用authToken查询授权信息 成功!");
	                return tokenAppQueryResponse;
	            } else {
	                logger.info("++++++++++ 利用authToken查询授权信息 失败!");
	                return null;
	            }
	            
	        } catch (AlipayApiException alipayApiException) {
	        	logger.error("++++++++++ 利用authToken查询授权信息操作异常", alipayApiException);
	        	alipayApiException.printStackTrace();
	            return null;
	        }
	    }

    /**
     * Takes no biz_content. The token goes into the access-token argument of execute, not the
     * app-auth-token argument that shortlinkCreate uses.
     */
    public static AlipayUserInfoShareResponse getUserInfo(String appAuthToken) {
        AlipayClient alipayClient = AlipayAPIClientFactory.getOpenAlipayClient();
        AlipayUserInfoShareRequest userInfoRequest = new AlipayUserInfoShareRequest();
        try {
            AlipayUserInfoShareResponse userInfoResponse = alipayClient.execute(userInfoRequest,
                    appAuthToken);
            if (null != userInfoResponse && userInfoResponse.isSuccess()) {
            	logger.info("++++++++++ 利用authToken获取会员信息 成功!");
                return userInfoResponse;
            }
            // The body is logged so that the error payload Alipay returned can be seen.
            logger.info("++++++++++ 利用authToken获取会员信息 失败: " + userInfoResponse.getBody());
            return null;
        } catch (AlipayApiException e) {
            logger.error("++++++++++ 根据authToken获取会员信息操作异常", e);
            return null;
        }
    }

    /**
     * Creates a short link for a scene id, with a fixed remark. It returns the link on success and
     * the raw response body on a non-success response. It returns null only when
     * AlipayApiException is thrown, so a non-null result does not by itself mean a link was made.
     */
    public static String shortlinkCreate(String appAuthToken, String sceneId) {
        Map<String, Object> param = new HashMap<>();
        param.put("scene_id", sceneId);
        param.put("remark", "票税助手推广");
        AlipayOpenPublicShortlinkCreateRequest request = new AlipayOpenPublicShortlinkCreateRequest();
        request.setBizContent(JSON.toJSONString(param));
        try {
            AlipayClient alipayClient = AlipayAPIClientFactory.getOpenAlipayClient();
            // The access token is passed as null and appAuthToken fills the third slot, so the
            // call is made on behalf of the authorising app.
            AlipayOpenPublicShortlinkCreateResponse response = alipayClient.execute(request, null, appAuthToken);
            if (null != response && response.isSuccess()) {
                logger.info("短链接生成成功:{}-{}", sceneId, response.getShortlink());
                return response.getShortlink();
            } else {
                logger.info("短链接生成失败:{}-{}", sceneId, response.getBody());
                return response.getBody();
            }
        } catch (AlipayApiException e) {
            // The exception is logged at info level, and control falls through to the null return
            // below.
            logger.info("短链接生成操作异常:", e);
        }
        return null;
    }
}
