/*
 * Feign login call built on ApiClient.Api: it POSTs an MsLoginRequest as JSON to /api/client/login
 * with a caller header, and decodes the reply as an MsResponse.
 */
package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.match.bean.MsLoginRequest;
import com.calnelor.phoenix.match.bean.MsResponse;
import com.calnelor.phoenix.match.common.feign.ApiClient;

import feign.Headers;
import feign.RequestLine;

public interface LoginApi extends ApiClient.Api {

    @RequestLine("POST /api/client/login")
    @Headers({"Content-type: application/json", "Accept: application/json", "X-Caller-AppName: phoenix-invoice-verify-service"})
    MsResponse login(MsLoginRequest loginRequest);

}
