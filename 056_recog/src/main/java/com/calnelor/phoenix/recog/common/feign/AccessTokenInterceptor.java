/*
 * Feign request interceptor that logs in to the user center through the access client, with the
 * client id and secret it was built with, and puts the returned token in the x-app-token header of
 * every outgoing request.
 */
package com.calnelor.phoenix.recog.common.feign;

import com.calnelor.phoenix.recog.client.ucenter.constract.AccessClient;
import com.calnelor.phoenix.recog.client.ucenter.model.MsLoginRequest;
import com.calnelor.phoenix.recog.client.ucenter.model.MsResponse;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessTokenInterceptor implements RequestInterceptor {

    private static final Logger log = LoggerFactory.getLogger(AccessTokenInterceptor.class);

    private final AccessClient accessClient;
    private final String clientId;
    private final String secret;

    public AccessTokenInterceptor(AccessClient accessClient,
                                  String clientId,
                                  String secret) {
        this.accessClient = accessClient;
        this.clientId = clientId;
        this.secret = secret;
    }

    @Override
    public void apply(final RequestTemplate template) {
        template.header("x-app-token", getTokenWithCache());
    }

    private String getTokenWithCache() {

        String token = null;
        try {
            // A fresh login is made for each intercepted request; only response code 1 yields the
            // token, any other code or an exception leaves it null, and the request still goes out
            // with that value in the header.
            final MsResponse loginResponse = accessClient.login(new MsLoginRequest(clientId, secret));
            if (1 == loginResponse.getCode()) {
                token = loginResponse.getData();
            }
            log.info("自动登录用户中心 clientId: {}", clientId);
        } catch (final Exception e) {
            log.error("自动登录用户中心 clientId: {} token: {} 异常: {}", clientId, token, e);
        }
        return token;
    }
}
