package com.calnelor.purconfig.client.model.config.item;

/**
 * 配置项内容的基类: each item bean is the JSON content of one ConfigItemCodeEnum item
 */
public class BaseConfigItemBean {
}
