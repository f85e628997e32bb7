package com.calnelor.phoenix.tools.enable;

/**
 * @description: 自动装配接口
 */
public interface AutoConfiguration {
}
