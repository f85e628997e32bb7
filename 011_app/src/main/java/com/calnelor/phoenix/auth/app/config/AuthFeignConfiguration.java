/*
 * Builds the two Feign clients that call the user-centre gateway, both at one configured base URL.
 * The access client has no interceptors. The user client runs AuthAccessTokenInterceptor first and
 * then ParamsBodyToQueryInterceptor, in the order they are added. The token interceptor is given
 * the access client along with the configured client id and secret.
 */
package com.calnelor.phoenix.auth.app.config;

import com.calnelor.phoenix.auth.app.client.ucenter.constract.AuthAccessClient;
import com.calnelor.phoenix.auth.app.client.ucenter.constract.AuthUserClient;
import com.calnelor.phoenix.auth.app.common.feign.AuthAccessTokenInterceptor;
import com.calnelor.phoenix.auth.app.common.feign.AuthApiClient;
import com.calnelor.phoenix.auth.app.common.feign.ParamsBodyToQueryInterceptor;

import feign.Request;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AuthFeignConfiguration {

    /**
     * Base URL shared by both clients; each property here has a default that applies when it is
     * not configured.
     */
    @Value("${openapi.setting.middleUrl:http://gateway.example}")
    private String userCenterUrl;
    @Value("${openapi.setting.middleClientId:CLIENT_ID_PLACEHOLDER}")
    private String clientId;
    @Value("${openapi.setting.middleSecret:SECRET_PLACEHOLDER}")
    private String secret;

    /**
     * The gateway login; built without the token interceptor, which itself calls this login.
     */
    @Bean(name = "authAccessClient")
    public AuthAccessClient authAccessClient() {
        return new AuthApiClient(new Request.Options()).basePath(userCenterUrl).buildClient(AuthAccessClient.class);
    }

    /**
     * The user client UserCenterServiceAuth reads a user's organisations with: every request logs in
     * first for its token.
     */
    @Bean(name = "authUserClient")
    public AuthUserClient authUserClient() {
        // Calling authAccessClient() inside this @Configuration class returns the container's
        // singleton under the default bean-method proxying, so the interceptor shares the
        // authAccessClient bean rather than building a second client.
        return new AuthApiClient(new Request.Options()).basePath(userCenterUrl)
                .requestInterceptor(new AuthAccessTokenInterceptor(authAccessClient(), clientId, secret))
                .requestInterceptor(new ParamsBodyToQueryInterceptor())
                .buildClient(AuthUserClient.class);
    }
}
