/*
 * Declares a plain Feign client that sends an email for one tenant. The tenantId argument fills
 * the path of POST /api/{tenantId}/message/v1/email through @Param, the MsEmailRequest goes as the
 * JSON body, and the reply is read as an MsResponse.
 */
package com.calnelor.phoenix.recog.client.ucenter.constract;

import com.calnelor.phoenix.recog.client.ucenter.model.MsEmailRequest;
import com.calnelor.phoenix.recog.client.ucenter.model.MsResponse;
import com.calnelor.phoenix.recog.common.feign.ApiClient;

import feign.Headers;
import feign.Param;
import feign.RequestLine;

import org.springframework.web.bind.annotation.RequestBody;

public interface SmsEmailClient extends ApiClient.Api {

    /**
     * Send email.
     *
     * @return the response
     */
    @RequestLine("POST /api/{tenantId}/message/v1/email")
    @Headers({"Content-type: application/json", "Accept: application/json"})
    MsResponse sendEmail(@Param("tenantId") Long tenantId, @RequestBody MsEmailRequest request);
}
