/*
 * Exposes the user custom definition endpoint of CustomDefinitionApi and returns whatever
 * CustomDefinitionService gives back for the request body, adding nothing of its own.
 */
package com.calnelor.phoenix.config.web.controller;

import com.calnelor.phoenix.config.app.api.CustomDefinitionApi;
import com.calnelor.phoenix.config.web.annotation.APIV1Config;
import com.calnelor.phoenix.config.web.service.CustomDefinitionService;
import com.calnelor.seller.config.client.model.UserCustomDefinitionRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@APIV1Config
public class CustomDefinitionApiController implements CustomDefinitionApi {

    @Autowired
    private CustomDefinitionService customDefinitionService;

    /**
     * Unlike the metadata controller, this handler sets no group id or user info on the request,
     * so the body goes through exactly as received.
     */
    @Override
    public Response getUserCustomDefinition(@ApiParam("") @RequestBody UserCustomDefinitionRequest userCustomDefinitionRequest) {
        Response response=customDefinitionService.getUserCustomDefinition(userCustomDefinitionRequest);
        return response;
    }
}
