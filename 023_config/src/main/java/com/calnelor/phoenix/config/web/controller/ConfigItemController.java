/*
 * Exposes the ConfigitemApi endpoints for reading and saving the items of one configuration. Both
 * delegate to ConfigService, and ItemAssemble converts the save body first.
 */
package com.calnelor.phoenix.config.web.controller;

import com.calnelor.phoenix.config.app.api.ConfigitemApi;
import com.calnelor.phoenix.config.web.annotation.APIV1ConfigItem;
import com.calnelor.phoenix.config.web.service.ConfigService;
import com.calnelor.seller.config.client.ItemAssemble;
import com.calnelor.seller.config.client.model.ConfigDataDTO;
import com.calnelor.seller.config.client.model.ConfigItemDTO;
import com.calnelor.seller.config.client.model.ConifgItemDataDTO;
import com.calnelor.seller.config.client.model.MsConfigItemAddRequest;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@APIV1ConfigItem
public class ConfigItemController extends BaseAppController implements ConfigitemApi {
    @Autowired
    private ConfigService configService;

    @Autowired
    private ItemAssemble itemAssemble;

    @Override
    public Response<List<ConifgItemDataDTO>> queryConfigItem(@ApiParam(value = "查询配置明细", required = true) @RequestBody String configId) {
        // The whole request body is bound to configId as a String, so the identifier is sent as
        // the body itself.
        ConfigDataDTO configDataDTO = configService.queryConfigItemDTO(configId);
        // The raw Response carries only the item list, and configDataDTO must not be null or the
        // getter call below throws NullPointerException.
        Response response = new Response();
        response.setResult(configDataDTO.getConifgItemDataDTOs());
        // The code is set to OK unconditionally, even when the item list is empty or null.
        response.setCode(Response.OK);
        return response;
    }

    @Override
    public MsResponse saveConfigItem(@ApiParam(value = "保存配置明细", required = true) @RequestBody ConfigItemDTO configItemAddRequest) {
        // Converts the ConfigItemDTO body into an MsConfigItemAddRequest before saving it with the
        // caller's user info.
        MsConfigItemAddRequest msConfigItemAddRequest = itemAssemble.convert2ConfigItemRequest(configItemAddRequest);
        return configService.saveConfigItem(msConfigItemAddRequest,getUserInfo());
    }
}
