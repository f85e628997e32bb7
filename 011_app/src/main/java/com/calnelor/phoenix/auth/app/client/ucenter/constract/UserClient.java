/*
 * Plain Feign contract for fetching a user's organisation data. ApiClient.buildClient binds it to
 * a base path and interceptors.
 */
package com.calnelor.phoenix.auth.app.client.ucenter.constract;

import com.calnelor.phoenix.auth.app.client.ucenter.model.UserOrgInfoResponse;
import com.calnelor.phoenix.auth.app.common.feign.ApiClient;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface UserClient extends ApiClient.Api {
    @RequestLine("GET /api/global/v2/users/{userId}?extraInfo=24")
    @Headers({
            "Content-type: application/json",
            "Accept: application/json",
            "X-Caller-AppName: phoenix-invoice-mngt-service"
    })
    UserOrgInfoResponse getOrgInfo(@Param("userId") Long userId);
}
