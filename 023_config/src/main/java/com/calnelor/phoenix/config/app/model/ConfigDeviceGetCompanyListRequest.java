package com.calnelor.phoenix.config.app.model;

/**
 * 设置税控设备获取公司列表请求. Copied by property name into MsConfigDeviceGetCompanyListRequest of the seller config service, which carries no
 * field that this app reads or sets, so neither does this one.
 */
public class ConfigDeviceGetCompanyListRequest {
}
