/*
 * Feign contract that fetches one user's organisation data from the user centre;
 * UserCenterServiceAuth calls it and reduces the reply to org ids.
 */
package com.calnelor.phoenix.auth.app.client.ucenter.constract;

import com.calnelor.phoenix.auth.app.client.ucenter.model.AuthUserOrgInfoResponse;
import com.calnelor.phoenix.auth.app.common.feign.AuthApiClient;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

public interface AuthUserClient extends AuthApiClient.Api{

    @RequestLine("GET /api/global/v2/users/{userId}?extraInfo=24")
    @Headers({
        "Content-type: application/json",
        "Accept: application/json",
        "X-Caller-AppName: phoenix-invoice-mngt-service"
    })
    AuthUserOrgInfoResponse getOrgInfo(@Param("userId") Long userId);

}
