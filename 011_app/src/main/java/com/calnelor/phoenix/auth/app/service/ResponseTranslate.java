/*
 * Copies the code, message and result of an auth-service response into a new framework Response
 * and sets nothing else on it; CustomsServiceImpl repeats the same mapping inline.
 */
package com.calnelor.phoenix.auth.app.service;

import com.calnelor.phoenix.auth.client.model.MsAuthResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.stereotype.Component;

@Component
public class ResponseTranslate {

    public Response getResponse(MsAuthResponse auth) {
        Response response =new Response();
        response.setCode(auth.getCode());
        response.setMessage(auth.getMessage());
        response.setResult(auth.getResult());
        return response;
    }
}
