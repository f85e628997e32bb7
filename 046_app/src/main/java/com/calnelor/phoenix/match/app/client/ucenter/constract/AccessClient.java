/*
 * Declares the Feign contract for the user-center login call, which AccessTokenInterceptor uses to
 * obtain its app token.
 */
package com.calnelor.phoenix.match.app.client.ucenter.constract;

import com.calnelor.phoenix.match.app.client.ucenter.model.LoginRequest;
import com.calnelor.phoenix.match.app.client.ucenter.model.LoginResponse;
import com.calnelor.phoenix.match.app.common.feign.ApiClient;

import feign.Headers;
import feign.RequestLine;

public interface AccessClient extends ApiClient.Api {

    /**
     * Posts the LoginRequest as a JSON body through the Gson encoder and decodes the reply into a
     * LoginResponse.
     */
    @RequestLine("POST /api/client/login")
    @Headers({
            "Content-type: application/json",
            "Accept: application/json",
            "X-Caller-AppName: phoenix-purchaser-invoice-mngt-app"})
    LoginResponse login(LoginRequest request);
}
