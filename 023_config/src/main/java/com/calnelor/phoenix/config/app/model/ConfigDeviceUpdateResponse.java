package com.calnelor.phoenix.config.app.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 更新设备返回: code and message, copied by property name from MsConfigDeviceUpdateResponse of the seller config service.
 */
public class ConfigDeviceUpdateResponse extends BaseResponse {
}
