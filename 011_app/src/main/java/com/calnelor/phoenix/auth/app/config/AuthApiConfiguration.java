/*
 * Builds two Feign clients for the gateway URL. The access client sends its requests unchanged.
 * The user client first runs AccessTokenInterceptor, which logs in through the accessClient()
 * bean, and then ParamsBodyToQueryInterceptor, in registration order.
 */
package com.calnelor.phoenix.auth.app.config;

import com.calnelor.phoenix.auth.app.client.ucenter.constract.AccessClient;
import com.calnelor.phoenix.auth.app.client.ucenter.constract.UserClient;
import com.calnelor.phoenix.auth.app.common.feign.AccessTokenInterceptor;
import com.calnelor.phoenix.auth.app.common.feign.ApiClient;
import com.calnelor.phoenix.auth.app.common.feign.ParamsBodyToQueryInterceptor;
import com.calnelor.phoenix.cache.util.RedisUtil;

import feign.Request;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AuthApiConfiguration {
  private static final Logger log = LoggerFactory.getLogger(AuthApiConfiguration.class);
  /**
   * Field injection completes before the bean methods run, so userClient can pass redisUtil to the
   * interceptor.
   */
  @Autowired
  private RedisUtil redisUtil;

  /**
   * Each setting falls back to the default after the colon when the property is missing.
   */
  @Value("${openapi.setting.middleUrl:http://gateway.example}")
  private String userCenterUrl;
  @Value("${openapi.setting.middleClientId:CLIENT_ID_PLACEHOLDER}")
  private String clientId;
  @Value("${openapi.setting.middleSecret:SECRET_PLACEHOLDER}")
  private String secret;


  @Bean(name = "authAppaccessClient")
  public AccessClient accessClient() {
    // Default Request.Options gives Feign's standard connect and read timeouts.
    return new ApiClient(new Request.Options()).basePath(userCenterUrl)
        .buildClient(AccessClient.class);
  }

  @Bean(name = "authAppUserClient")
  public UserClient userClient() {
    // Calling accessClient() inside this @Configuration class returns the container's singleton
    // rather than a new client, because Spring proxies bean methods.
    return new ApiClient(new Request.Options()).basePath(userCenterUrl)
        .requestInterceptor(new AccessTokenInterceptor(accessClient(),
            clientId, secret, userCenterUrl, redisUtil))
        .requestInterceptor(new ParamsBodyToQueryInterceptor())
        .buildClient(UserClient.class);
  }

}
