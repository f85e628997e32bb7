package com.calnelor.phoenix.config.app.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 设置税控设备获取公司列表返回: code and message, copied by property name from MsConfigDeviceGetCompanyListResponse of the seller config service.
 */
public class ConfigDeviceGetCompanyListResponse extends BaseResponse {
}
