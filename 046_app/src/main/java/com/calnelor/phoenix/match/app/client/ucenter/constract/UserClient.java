/*
 * Declares the Feign contract for fetching a user's organisation information from the user center,
 * called through a client that carries the access-token interceptor.
 */
package com.calnelor.phoenix.match.app.client.ucenter.constract;

import com.calnelor.phoenix.match.app.client.ucenter.model.UserOrgInfoResponse;
import com.calnelor.phoenix.match.app.common.feign.ApiClient;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface UserClient extends ApiClient.Api {

    /**
     * The userId parameter fills the path segment, and the fixed query string is sent on every
     * call.
     */
    @RequestLine("GET /api/global/v2/users/{userId}?extraInfo=24")
    @Headers({
            "Content-type: application/json",
            "Accept: application/json",
            "X-Caller-AppName: phoenix-purchaser-invoice-mngt-app"})
    UserOrgInfoResponse getOrgInfo(@Param("userId") Long userId);


}
