/*
 * Spring configuration that builds two user-center Feign clients against the same base URL. The
 * login client has no interceptors. The user client gets the token interceptor, which logs in
 * through the login client, plus a parameter interceptor.
 */
package com.calnelor.phoenix.match.app.config;

import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.match.app.client.ucenter.constract.AccessClient;
import com.calnelor.phoenix.match.app.client.ucenter.constract.UserClient;
import com.calnelor.phoenix.match.app.common.feign.AccessTokenInterceptor;
import com.calnelor.phoenix.match.app.common.feign.ApiClient;
import com.calnelor.phoenix.match.app.common.feign.ParamsBodyToQueryInterceptor;

import feign.Request;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MatchAppApiConfiguration {

    private static final Logger log = LoggerFactory.getLogger(MatchAppApiConfiguration.class);

    @Autowired
    private RedisUtil redisUtil;

    /**
     * These defaults apply when the openapi.setting properties are absent.
     */
    @Value("${openapi.setting.middleUrl:http://paas-t.example}")
    private String userCenterUrl;

    @Value("${openapi.setting.middleClientId:YOUR_CLIENT_ID}")
    private String clientId;

    @Value("${openapi.setting.middleSecret:YOUR_SECRET}")
    private String secret;

    @Bean(name={"matchAppAccessClient"})
    public AccessClient accessClient() {
        // No token interceptor here, since this client is the one that obtains the token.
        return new ApiClient(new Request.Options()).basePath(userCenterUrl).buildClient(AccessClient.class);
    }

    @Bean(name="matchAppUserClient")
    public UserClient userClient() {
        // Inside a @Configuration class, calling accessClient() returns the Spring-managed bean
        // rather than a new client. The token interceptor is registered first, so it is applied
        // before ParamsBodyToQueryInterceptor.
        return new ApiClient(new Request.Options()).basePath(userCenterUrl)
                .requestInterceptor(new AccessTokenInterceptor(accessClient(), clientId, secret, userCenterUrl,redisUtil))
                .requestInterceptor(new ParamsBodyToQueryInterceptor())
                .buildClient(UserClient.class);
    }
}
