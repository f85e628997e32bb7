package com.calnelor.phoenix.config.app.model;

/**
 * 根据税控设备类型获取全部税控设备请求. Copied by property name into MsQueryAllTaxDeviceByTaxDeviceTypesRequest of the seller config service, which carries no
 * field that this app reads or sets, so neither does this one.
 */
public class QueryAllTaxDeviceByTaxDeviceTypesRequest {
}
