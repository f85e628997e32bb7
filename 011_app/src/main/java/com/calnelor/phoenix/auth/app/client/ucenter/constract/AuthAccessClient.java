/*
 * Feign contract for client login; AuthApiClient.buildClient turns it into a proxy that sends the
 * request body as a JSON POST.
 */
package com.calnelor.phoenix.auth.app.client.ucenter.constract;

import com.calnelor.phoenix.auth.app.client.ucenter.model.AuthLoginRequest;
import com.calnelor.phoenix.auth.app.client.ucenter.model.AuthLoginResponse;
import com.calnelor.phoenix.auth.app.common.feign.AuthApiClient;

import feign.Headers;
import feign.RequestLine;

public interface AuthAccessClient extends AuthApiClient.Api{

    /**
     * The path is resolved against the basePath of the AuthApiClient that builds the proxy.
     */
    @RequestLine("POST /api/client/login")
    @Headers({
        "Content-type: application/json",
        "Accept: application/json",
        "X-Caller-AppName: phoenix-invoice-recog"
    })
    AuthLoginResponse login(AuthLoginRequest body);

}
