/*
 * Plain Feign contract for logging in. ApiClient.buildClient turns it into a client bound to the
 * configured base path and interceptors.
 */
package com.calnelor.phoenix.auth.app.client.ucenter.constract;

import com.calnelor.phoenix.auth.app.client.ucenter.model.LoginRequest;
import com.calnelor.phoenix.auth.app.client.ucenter.model.LoginResponse;
import com.calnelor.phoenix.auth.app.common.feign.ApiClient;

import feign.Headers;
import feign.RequestLine;

public interface AccessClient extends ApiClient.Api{
    /**
     * When built through ApiClient, the request body is JSON-encoded with Gson and the JSON reply
     * is decoded into LoginResponse.
     */
    @RequestLine("POST /api/client/login")
    @Headers({
            "Content-type: application/json",
            "Accept: application/json",
            "X-Caller-AppName: phoenix-invoice-recog"
    })
    LoginResponse login(LoginRequest loginRequest);
}
