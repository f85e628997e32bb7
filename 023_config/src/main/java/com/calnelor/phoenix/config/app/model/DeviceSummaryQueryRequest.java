package com.calnelor.phoenix.config.app.model;

/**
 * 查询设备汇总信息请求. Copied by property name into MsDeviceSummaryQueryRequest of the seller config service, which carries no
 * field that this app reads or sets, so neither does this one.
 */
public class DeviceSummaryQueryRequest {
}
