package com.calnelor.phoenix.config.app.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 添加设备返回: code and message, copied by property name from MsConfigDeviceAddResponse of the seller config service.
 */
public class ConfigDeviceAddResponse extends BaseResponse {
}
