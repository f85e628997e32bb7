/*
 * Declares a plain Feign client that looks up one user by name through GET
 * /api/global/v2/users/info. The username is expanded into the query string, and the fixed caller
 * header is sent with each request.
 */
package com.calnelor.phoenix.recog.client.ucenter.constract;

import com.calnelor.phoenix.recog.client.ucenter.model.MsUserResponse;
import com.calnelor.phoenix.recog.common.feign.ApiClient;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface UserClient extends ApiClient.Api{

    /**
     * User info response.
     *
     * @return the response
     */
    @RequestLine("GET /api/global/v2/users/info?username={username}")
    @Headers({"Content-type: application/json", "Accept: application/json", "X-Caller-AppName: phoenix-invoice-recog"})
    MsUserResponse getUserInfo(@Param("username") String username);
}
