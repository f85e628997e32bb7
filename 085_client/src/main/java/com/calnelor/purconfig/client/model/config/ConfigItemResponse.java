package com.calnelor.purconfig.client.model.config;

import lombok.Data;

/**
 * 查询配置项的返回
 */
@Data
public class ConfigItemResponse {

    private Integer code;

    private String message;

    private ConfigItem result;

    /**
     * 配置项: its content is the JSON of the item's bean
     */
    @Data
    public static class ConfigItem {

        private String configContent;
    }
}
