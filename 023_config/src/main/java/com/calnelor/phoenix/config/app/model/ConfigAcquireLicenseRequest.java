package com.calnelor.phoenix.config.app.model;

/**
 * 获取设备证书请求. Copied by property name into MsConfigAcquireLicenseRequest of the seller config service, which carries no
 * field that this app reads or sets, so neither does this one.
 */
public class ConfigAcquireLicenseRequest {
}
