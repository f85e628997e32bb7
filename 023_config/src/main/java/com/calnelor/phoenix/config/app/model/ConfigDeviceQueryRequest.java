package com.calnelor.phoenix.config.app.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.seller.config.client.model.MsDeviceQueryInfo;

import io.swagger.annotations.ApiModelProperty;

/**
 * 查询设备请求. Copied by property name into MsConfigDeviceQueryRequest; the app-origin flag of
 * that request is set by the service, not by the caller.
 */
public class ConfigDeviceQueryRequest {

    @JsonProperty("queryInfo")
    @ApiModelProperty(value = "查询条件")
    private MsDeviceQueryInfo queryInfo;

    public MsDeviceQueryInfo getQueryInfo() {
        return queryInfo;
    }

    public void setQueryInfo(MsDeviceQueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }
}
