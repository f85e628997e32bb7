/*
 * Exposes the business-rule configuration endpoints declared by ConfigApi. Each one forwards its
 * JSON body, together with the current user info from BaseAppController, to ConfigService and
 * returns the service's response unchanged. No request path is written in this class. The
 * temporary-config endpoint first converts its DTO through ItemAssemble into the request type the
 * service expects.
 */
package com.calnelor.phoenix.config.web.controller;

import com.calnelor.phoenix.config.app.api.ConfigApi;
import com.calnelor.phoenix.config.web.annotation.APIV1Config;
import com.calnelor.phoenix.config.web.service.ConfigService;
import com.calnelor.seller.config.client.ItemAssemble;
import com.calnelor.seller.config.client.model.ConfigItemDTO;
import com.calnelor.seller.config.client.model.MsConfigAddRequest;
import com.calnelor.seller.config.client.model.MsConfigDeleteRequst;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.model.MsConfigSummaryResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.MsTmpConfigAddRequest;
import com.calnelor.seller.config.client.model.MsTmpConfigResponse;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@APIV1Config
public class ConfigController extends BaseAppController implements ConfigApi {
    @Autowired
    private ConfigService configService;

    @Autowired
    private ItemAssemble itemAssemble;

    @Override
    public MsConfigResponse queryConfig(@ApiParam(value = "查询业务规则配置", required = true) @RequestBody MsConfigQueryRequest msConfigQueryRequest) {
        // Query, save, summary and delete each pass getUserInfo() as the second argument, so the
        // service receives the caller along with the body.
        return configService.queryConfig(msConfigQueryRequest,getUserInfo());
    }

    @Override
    public MsResponse saveConfig(@ApiParam(value = "保存业务规则配置", required = true) @RequestBody MsConfigAddRequest msConfigAddRequest) {
        return configService.saveConfig(msConfigAddRequest,getUserInfo());
    }

    @Override
    public MsTmpConfigResponse queryTempConfig(@ApiParam(value = "查询用户下临时的配置", required = true) @RequestBody ConfigItemDTO TempConfigQureyRequest) {
        // The incoming ConfigItemDTO becomes an MsTmpConfigAddRequest, so an add-request type
        // serves here as the query input.
        MsTmpConfigAddRequest msTmpConfigQueryRequest = itemAssemble.convert2TmpConfigItemRequest(TempConfigQureyRequest);
        // Temporary configs are looked up through queryConfigRuleId, not queryConfig, using the
        // converted request and the caller's user info.
        return configService.queryConfigRuleId(msTmpConfigQueryRequest,getUserInfo());
    }

    @Override
    public MsConfigSummaryResponse queryConfigSummary(@ApiParam(value = "查询业务规则摘要标签", required = true) @RequestBody MsConfigQueryRequest msConfigQueryRequest) {
        // The summary lookup reuses MsConfigQueryRequest, the same body type as queryConfig, while
        // the service returns an MsConfigSummaryResponse.
        return configService.queryConfigSummary(msConfigQueryRequest,getUserInfo());
    }

    @Override
    public MsResponse deleteConfig(@ApiParam(value = "配置删除", required = true) @RequestBody MsConfigDeleteRequst msConfigDeleteDTO) {
        // Delete passes the MsConfigDeleteRequst body straight through and returns an MsResponse,
        // like saveConfig.
        return configService.deleteConfig(msConfigDeleteDTO,getUserInfo());
    }

}
