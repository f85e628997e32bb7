package com.calnelor.purconfig.client.model.cfg;

import lombok.Data;

/**
 * 一项配置: name and its value
 */
@Data
public class CfgDto {

    private String name;

    private Object value;
}
