package com.calnelor.phoenix.config.app.model;

/**
 * 更新设备状态请求. Copied by property name into MsConfigUpdateDeviceStatusRequest of the seller config service, which carries no
 * field that this app reads or sets, so neither does this one.
 */
public class ConfigUpdateDeviceStatusRequest {
}
