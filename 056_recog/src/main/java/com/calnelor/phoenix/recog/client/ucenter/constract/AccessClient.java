/*
 * Declares the login call of a plain Feign client built on ApiClient.Api. It makes one POST of a
 * JSON MsLoginRequest to /api/client/login, tagged with a fixed X-Caller-AppName header, and reads
 * the reply as an MsResponse.
 */
package com.calnelor.phoenix.recog.client.ucenter.constract;

import com.calnelor.phoenix.recog.client.ucenter.model.MsLoginRequest;
import com.calnelor.phoenix.recog.client.ucenter.model.MsResponse;
import com.calnelor.phoenix.recog.common.feign.ApiClient;

import feign.Headers;
import feign.RequestLine;

public interface AccessClient extends ApiClient.Api{

    /**
     * Login response.
     *
     * @return the response
     */
    @RequestLine("POST /api/client/login")
    @Headers({"Content-type: application/json", "Accept: application/json", "X-Caller-AppName: phoenix-invoice-recog"})
    MsResponse login(MsLoginRequest request);
}
