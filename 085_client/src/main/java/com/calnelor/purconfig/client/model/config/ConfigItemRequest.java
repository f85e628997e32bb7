package com.calnelor.purconfig.client.model.config;

import lombok.Data;

/**
 * 查询配置项的请求: the item of a group, or of one company in it
 */
@Data
public class ConfigItemRequest {

    private Long groupId;

    private Long companyId;

    private ConfigItemCodeEnum configItemCode;
}
