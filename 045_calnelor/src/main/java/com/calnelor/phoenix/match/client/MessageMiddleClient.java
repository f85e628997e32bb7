/*
 * Feign call that posts a MessageMiddleRequest as JSON to one tenant's message inbox and decodes
 * the reply as a MessageMiddleResponse.
 */
package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.match.bean.MessageMiddleRequest;
import com.calnelor.phoenix.match.bean.MessageMiddleResponse;
import com.calnelor.phoenix.match.common.feign.ApiClient;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

import org.springframework.web.bind.annotation.RequestBody;

public interface MessageMiddleClient extends ApiClient.Api {

    @RequestLine("POST api/{tenantId}/message/v1/mkm/inbox?appId={appId}")
    @Headers({"Content-type: application/json", "Accept: application/json", "X-Caller-AppName: phoenix-invoice-match-service"})
    MessageMiddleResponse sendMessages(@Param("tenantId") Long tenantId,
                                       @Param("appId") Long appId,
                                       @RequestBody MessageMiddleRequest messageMiddleRequest);

}
