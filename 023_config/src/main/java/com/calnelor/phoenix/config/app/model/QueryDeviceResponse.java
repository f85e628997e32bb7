/*
 * Device query response. BaseResponse carries the code and message, and result is typed as the
 * seller config service's own MsQueryDeviceResponse.Result, so this response and that service
 * share one device list type and have no local copy.
 */
package com.calnelor.phoenix.config.app.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.seller.config.client.model.MsQueryDeviceResponse;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

/**
 * 设备信息返回, copied by property name from MsQueryDeviceResponse.
 */
public class QueryDeviceResponse extends BaseResponse {

    @JsonProperty("result")
    @ApiModelProperty(value = "设备列表")
    private MsQueryDeviceResponse.Result result;

    public MsQueryDeviceResponse.Result getResult() {
        return result;
    }

    public void setResult(MsQueryDeviceResponse.Result result) {
        this.result = result;
    }
}
