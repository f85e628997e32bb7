/*
 * Fetches the image-capture custom field configuration for a group from the rule configuration
 * service and parses its JSON content into a RecogCustomFieldBean. The request and response are
 * logged around the remote call, and any exception along the way is absorbed so the caller
 * receives null instead.
 */
package com.calnelor.phoenix.pim.service;

import com.calnelor.phoenix.pim.client.PurconfigItemClient;
import com.calnelor.purconfig.client.model.config.ConfigItemCodeEnum;
import com.calnelor.purconfig.client.model.config.ConfigItemRequest;
import com.calnelor.purconfig.client.model.config.ConfigItemResponse;
import com.calnelor.purconfig.client.model.config.item.RecogCustomFieldBean;
import com.calnelor.xplatframework.exception.ResultCode;
import com.calnelor.xplatframework.utils.JsonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PimConfigItemService {

    private static final Logger log = LoggerFactory.getLogger(PimConfigItemService.class);

    /**
     * Remote client injected by Spring; it is the only collaborator and is called once per lookup.
     */
    @Autowired
    PurconfigItemClient purconfigItemClient;


    /**
     * 获取 影像采集 自定义字段配置
     * @param groupId 分组ID
     * @return 自定义字段配置，调用异常时返回 null
     */
    public RecogCustomFieldBean getRecogCustomField(Long groupId){
        try{
            ConfigItemRequest configItemRequest = new ConfigItemRequest();
            configItemRequest.setGroupId(groupId);
            // 获取 识别自定义字段 配置
            configItemRequest.setConfigItemCode(ConfigItemCodeEnum.RECOG_CUSTOM_FIELD);
            log.info("调用规则配置服务获取 影像采集 自定义字段配置 ：request:{}", JsonUtils.writeObjectToJson(configItemRequest));
            ConfigItemResponse configItemResponse = purconfigItemClient.getConfigItem(configItemRequest);
            log.info("调用规则配置服务获取 影像采集 自定义字段配置 ：response:{}", JsonUtils.writeObjectToJson(configItemResponse));
            // A non-success code is only logged; execution still falls through to parsing the
            // result below.
            if (!ResultCode.SUCCESS.code().equals(configItemResponse.getCode())){
                log.error("调用规则配置服务获取 发票查验票种配置 异常 ：response:{}，返回：{}", JsonUtils.writeObjectToJson(configItemResponse));
            }
            // If getResult() is null, the NullPointerException raised here is caught below and the
            // method returns null.
            RecogCustomFieldBean result = JsonUtils.writeJsonToObject(configItemResponse.getResult().getConfigContent(), RecogCustomFieldBean.class);
            return result;
        }catch (Exception e){
            log.info("调用规则配置服务获取 影像采集 自定义字段配置 异常：{}", e);
        }

        // Reached only when an exception was caught.
        return null;
    }

}
