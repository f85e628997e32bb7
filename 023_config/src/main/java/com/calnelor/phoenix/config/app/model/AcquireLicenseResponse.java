package com.calnelor.phoenix.config.app.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 获取设备证书返回: code and message, copied by property name from MsAcquireLicenseResponse of the seller config service.
 */
public class AcquireLicenseResponse extends BaseResponse {
}
