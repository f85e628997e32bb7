/*
 * Adds a user-center app token to every outgoing Feign request. The token is read from Redis under
 * one fixed key. On a miss it logs in through AccessClient and caches the result, so later
 * requests skip the login until the entry expires.
 */
package com.calnelor.phoenix.match.app.common.feign;

import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.match.app.client.ucenter.constract.AccessClient;
import com.calnelor.phoenix.match.app.client.ucenter.model.LoginRequest;
import com.calnelor.phoenix.match.app.client.ucenter.model.LoginResponse;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessTokenInterceptor implements RequestInterceptor {

    private static final Logger log = LoggerFactory.getLogger(AccessTokenInterceptor.class);

    private final AccessClient accessClient;
    private final String clientId;
    private final String secret;
    private final String userCenterUrl;
    private RedisUtil redisUtil;

    /**
     * With a single key, every interceptor sharing this Redis reuses the same cached token.
     */
    private final static String ACCESS_TOKEN_KEY = "matchAppAccessTokenKey";

    public AccessTokenInterceptor(AccessClient accessClient, String clientId, String secret, String userCenterUrl, RedisUtil redisUtil) {
        this.accessClient = accessClient;
        this.clientId = clientId;
        this.secret = secret;
        this.userCenterUrl = userCenterUrl;
        this.redisUtil = redisUtil;
    }

    @Override
    public void apply(RequestTemplate template) {
        // Runs before each request, taking the header value from the cache or from a fresh login.
        template.header("x-app-token", getTokenWithCache());
    }

    private String getTokenWithCache() {
        log.info("matchApp获取中台网关token入参：clientId:{},userCenterUrl:{}", clientId, userCenterUrl);
        String token = null;
        if (null != redisUtil.get(ACCESS_TOKEN_KEY)) {
            log.info("matchApp缓存中获取中台网关token");
            return redisUtil.get(ACCESS_TOKEN_KEY).toString();
        }
        try {

            LoginResponse loginResponse = accessClient.login(new LoginRequest(clientId, secret));
            // Only a response code of 1 counts as success. Any other code leaves token null and
            // caches nothing, so the next request tries the login again.
            if (1 == loginResponse.getCode()) {
                token = loginResponse.getData();
                // cache the token for 240 minutes
                redisUtil.set(ACCESS_TOKEN_KEY, token, 240L * 60);
            }
            log.info("matchApp非缓存中获取中台网关token");
            return token;
        } catch (Exception e) {
            // A failed login call is logged by its message only, and the method returns null
            // instead of throwing.
            log.error("matchApp获取中台网关token异常clientId:{},userCenterUrl:{},异常原因:{}", clientId, userCenterUrl, e.getMessage());
        }
        return token;
    }
}
