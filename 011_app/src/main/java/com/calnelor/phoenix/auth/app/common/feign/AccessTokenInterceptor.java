/*
 * Adds an x-app-token header to every Feign request that this interceptor is registered on. The
 * token comes from a Redis entry under a fixed key when one exists. Otherwise the access client
 * logs in with the client id and secret, and a successful token is cached with an expiry of
 * 14_400. Login failures are logged rather than thrown, so the request goes ahead with a null
 * token.
 */
package com.calnelor.phoenix.auth.app.common.feign;

import com.calnelor.phoenix.auth.app.client.ucenter.constract.AccessClient;
import com.calnelor.phoenix.auth.app.client.ucenter.model.LoginRequest;
import com.calnelor.phoenix.auth.app.client.ucenter.model.LoginResponse;
import com.calnelor.phoenix.cache.util.RedisUtil;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class AccessTokenInterceptor implements RequestInterceptor {

  private final AccessClient accessClient;
  private final String clientId;
  private final String secret;
  private final String userCenterUrl;
  private RedisUtil redisUtil;

  private static final String ACCESS_TOKEN_KEY = "authAppAccessTokenKey";

  public AccessTokenInterceptor(AccessClient accessClient, String clientId, String secret,
      String userCenterUrl, RedisUtil redisUtil) {
    this.accessClient = accessClient;
    this.clientId = clientId;
    this.secret = secret;
    this.userCenterUrl = userCenterUrl;
    this.redisUtil = redisUtil;
  }

  @Override
  public void apply(RequestTemplate template) {
    template.header("x-app-token", getTokenWithCache());
  }

  private String getTokenWithCache() {
    log.info("authApp获取中台网关token入参：clientId:{},secret:{},userCenterUrl:{}", clientId, mask(secret), userCenterUrl);
    // Any non-null cached value wins and skips the login call entirely.
    if (null!=redisUtil.get(ACCESS_TOKEN_KEY)) {
      log.info("authApp缓存中获取中台网关token:{}", mask(redisUtil.get(ACCESS_TOKEN_KEY)));
      return redisUtil.get(ACCESS_TOKEN_KEY).toString();
    }
    String token = null;
    try {
      LoginResponse loginResponse = accessClient.login(new LoginRequest(clientId, secret));
      // Only code 1 counts as success. Any other code leaves token null, so nothing is cached and
      // the next request tries to log in again.
      if (1 == loginResponse.getCode()) {
        token = loginResponse.getData();
        redisUtil.set(ACCESS_TOKEN_KEY, token, 14_400L);
      }
      log.info("authApp非缓存中获取中台网关token:{}", mask(token));
    } catch (Exception e) {
      log.error("authApp获取中台网关token异常clientId:{},secret:{},userCenterUrl:{},异常原因:{}", clientId, mask(secret), userCenterUrl, e.getMessage());
    }
    return token;
  }

  // Hides credentials in log output
  private static String mask(Object value) {
    // Any non-null value becomes the same six asterisks, while null stays null so the logs still
    // show a missing token.
    return value == null ? null : "******";
  }
}
