/*
 * Adds an access token header to every outgoing Feign request. The token is read from Redis when
 * present; otherwise the interceptor logs in through LoginApi with the client id and secret and
 * caches the result. The cache key joins a fixed prefix with tokenAttribution, so interceptors
 * built with different attributions keep separate tokens.
 */
package com.calnelor.phoenix.match.common.feign;

import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.match.bean.MsLoginRequest;
import com.calnelor.phoenix.match.bean.MsResponse;
import com.calnelor.phoenix.match.client.LoginApi;
import com.calnelor.phoenix.tools.util.NullableUtil;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessTokenInterceptor implements RequestInterceptor {
    private static final Logger log = LoggerFactory.getLogger(com.calnelor.phoenix.match.common.feign.AccessTokenInterceptor.class);

    private final LoginApi accessClient;
    private final String clientId;
    private final String secret;
    private final String gatewayUrl;
    private final String userCenterUrl;
    private RedisUtil redisUtil;
    /**
     * Prefix of the Redis key; the full key is this value followed by tokenAttribution.
     */
    private static final String ACCESS_TOKEN_KEY = "authServiceAccessTokenKey";

    private String tokenAttribution ;

    public AccessTokenInterceptor(LoginApi accessClient, String clientId, String secret, RedisUtil redisUtil, String gatewayUrl, String userCenterUrl,String tokenAttribution) {
        this.accessClient = accessClient;
        this.clientId = clientId;
        this.secret = secret;
        this.redisUtil = redisUtil;
        this.gatewayUrl = gatewayUrl;
        this.userCenterUrl = userCenterUrl;
        this.tokenAttribution = tokenAttribution;
    }

    @Override
    public void apply(RequestTemplate template) {
        // Runs once per request, so each call either finds a cached token or triggers a login.
        template.header("x-app-token", getTokenWithCache(tokenAttribution));
    }

    private String getTokenWithCache(String tokenAttribution){
        log.info("matchService获取中台网关token入参,clientId:{},gatewayUrl:{},userCenterUrl:{},tokenAttribution:{}",clientId,gatewayUrl,userCenterUrl,tokenAttribution);
        // A cached non-empty value returns at once and skips the login below.
        String token = NullableUtil.toStringValue(redisUtil.get(ACCESS_TOKEN_KEY+tokenAttribution), StringUtils.EMPTY);
        if (StringUtils.isNotEmpty(token)) {
            log.info("matchService缓存中获取中台网关token");

            return token;
        }
        try {
            MsResponse loginResponse = accessClient.login(new MsLoginRequest(clientId, secret));
            // Only a response code of 1 counts as success. Any other code leaves token as it was
            // read from the cache, which the check above found empty, and nothing is cached.
            if (1 == loginResponse.getCode()) {
                token = loginResponse.getData();
                // Stored with an expiry of 4 * 3600 = 14400 in RedisUtil's units. Once it lapses,
                // the next request logs in again.
                redisUtil.set(ACCESS_TOKEN_KEY+tokenAttribution, token, 4 * 3600L);
            }
            log.info("matchService非缓存中获取中台网关token");
        } catch (Exception e) {
            log.error("matchService获取中台网关token异常clientId:{},userCenterUrl:{},异常原因:{}",clientId,userCenterUrl, e);
        }
        return token;
    }
}
