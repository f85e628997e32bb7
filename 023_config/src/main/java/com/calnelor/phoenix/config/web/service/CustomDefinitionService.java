package com.calnelor.phoenix.config.web.service;

import com.calnelor.seller.config.client.model.UserCustomDefinitionRequest;
import com.calnelor.xplatframework.model.Response;

/**
 * 自定义配置服务接口
 *
 */
public interface CustomDefinitionService {

    /**
     * 查询用户的自定义配置
     */
    Response getUserCustomDefinition(UserCustomDefinitionRequest userCustomDefinitionRequest);
}
