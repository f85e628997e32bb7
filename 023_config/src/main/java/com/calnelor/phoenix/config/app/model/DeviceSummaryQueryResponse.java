package com.calnelor.phoenix.config.app.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

/**
 * 查询设备汇总信息返回: code and message, copied by property name from MsDeviceSummaryQueryResponse of the seller config service.
 */
public class DeviceSummaryQueryResponse extends BaseResponse {
}
