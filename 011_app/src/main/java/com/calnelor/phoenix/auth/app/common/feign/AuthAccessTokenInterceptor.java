/*
 * Feign request interceptor that logs in with a client id and secret and puts the returned token
 * into the x-app-token header of each outgoing request. The login goes through a separate
 * AuthAccessClient, so that client must not be built with this interceptor, or every login would
 * trigger another login.
 */
package com.calnelor.phoenix.auth.app.common.feign;

import com.calnelor.phoenix.auth.app.client.ucenter.constract.AuthAccessClient;
import com.calnelor.phoenix.auth.app.client.ucenter.model.AuthLoginRequest;
import com.calnelor.phoenix.auth.app.client.ucenter.model.AuthLoginResponse;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthAccessTokenInterceptor implements RequestInterceptor {

    private static final Logger log = LoggerFactory.getLogger(AuthAccessTokenInterceptor.class);

    private final AuthAccessClient accessClient;
    private final String clientId;
    private final String secret;

    public AuthAccessTokenInterceptor(AuthAccessClient accessClient, String clientId, String secret) {
        this.accessClient = accessClient;
        this.clientId = clientId;
        this.secret = secret;
    }

    @Override
    public void apply(RequestTemplate template) {
        template.header("x-app-token", getTokenWithCache());
    }

    /**
     * Logs in anew on every call and returns null when the response code is not 1 or the call
     * throws, which includes a null response.
     */
    private String getTokenWithCache(){
        String token = null;
        try{
            final AuthLoginResponse loginResponse = accessClient.login(new AuthLoginRequest(clientId, secret));

            if (1 == loginResponse.getCode()) {
                token = loginResponse.getData();
            }
            log.info("自动登录用户中心 clientId: {}", clientId);
        }catch (Exception e){
            log.error("自动登录用户中心 clientId: {} 异常: {}", clientId, e);
        }
        return token;
    }
}
