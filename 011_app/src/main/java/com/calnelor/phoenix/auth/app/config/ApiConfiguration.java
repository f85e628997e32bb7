/*
 * Builds two HTTP client beans for the user center, both aimed at the same configured base URL
 * with default request options. The access client has no interceptors. The user client's requests
 * pass through an AccessTokenInterceptor, which is given the access client plus the client id and
 * secret, and then through a ParamsBodyToQueryInterceptor.
 */
package com.calnelor.phoenix.auth.app.config;

import com.calnelor.phoenix.auth.app.client.ucenter.constract.AccessClient;
import com.calnelor.phoenix.auth.app.client.ucenter.constract.UserClient;
import com.calnelor.phoenix.auth.app.common.feign.AccessTokenInterceptor;
import com.calnelor.phoenix.auth.app.common.feign.ApiClient;
import com.calnelor.phoenix.auth.app.common.feign.ParamsBodyToQueryInterceptor;

import feign.Request;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ApiConfiguration {

    private static final Logger log = LoggerFactory.getLogger(ApiConfiguration.class);

    /**
     * When a property is unset, the default after the colon is used, so the beans still build but
     * point at a sample host with placeholder credentials.
     */
    @Value("${openapi.setting.middleUrl:http://usercenter.example}")
    private String userCenterUrl;

    @Value("${openapi.setting.middleClientId:YOUR_CLIENT_ID}")
    private String clientId;

    @Value("${openapi.setting.middleSecret:YOUR_CLIENT_SECRET}")
    private String secret;

    @Bean
    public AccessClient accessClient() {
        return new ApiClient(new Request.Options()).basePath(userCenterUrl).buildClient(AccessClient.class);
    }

    @Bean
    public UserClient userClient() {
        // Inside a @Configuration class, Spring's proxy by default returns the existing
        // AccessClient bean for this call rather than building a second one.
        return new ApiClient(new Request.Options()).basePath(userCenterUrl).requestInterceptor(new AccessTokenInterceptor(accessClient(), clientId, secret))
                .requestInterceptor(new ParamsBodyToQueryInterceptor()).buildClient(UserClient.class);
    }

}
