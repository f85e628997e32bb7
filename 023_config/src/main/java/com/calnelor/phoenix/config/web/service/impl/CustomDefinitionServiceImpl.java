/*
 * Carries out CustomDefinitionService by passing the request straight to CustomDefinitionClient
 * and returning its Response unchanged.
 */
package com.calnelor.phoenix.config.web.service.impl;

import com.calnelor.phoenix.config.web.client.CustomDefinitionClient;
import com.calnelor.phoenix.config.web.service.CustomDefinitionService;
import com.calnelor.seller.config.client.model.UserCustomDefinitionRequest;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自定义配置服务实现类
 *
 */
@Service
public class CustomDefinitionServiceImpl implements CustomDefinitionService {

    /**
     * This field-injected client is the service's only collaborator.
     */
    @Autowired
    private CustomDefinitionClient customDefinitionClient;

    /**
     * No validation or enrichment happens before the remote call, so the client receives the
     * request exactly as given.
     */
    @Override
    public Response getUserCustomDefinition(UserCustomDefinitionRequest userCustomDefinitionRequest) {

        return customDefinitionClient.getUserCustomDefinition(userCustomDefinitionRequest);
    }
}
