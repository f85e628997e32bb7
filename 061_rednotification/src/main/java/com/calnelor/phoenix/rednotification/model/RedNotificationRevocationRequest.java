/*
 * Extends the shared operation request with the terminal and device codes a revocation needs, and
 * marks both as required.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

/**
 * 红字信息撤销类
 **/
@ApiModel(description = "红字信息撤销类")
public class RedNotificationRevocationRequest extends RedNotificationBaseOperationRequest {

    @ApiModelProperty("终端唯一码")
    @NotBlank(message = "终端唯一码不能为空")
    private String terminalUn;

    @ApiModelProperty("设备唯一码")
    @NotBlank(message = "设备唯一码不能为空")
    private String deviceUn;

    public String getTerminalUn() {
        return terminalUn;
    }

    public String getDeviceUn() {
        return deviceUn;
    }

    public void setTerminalUn(String terminalUn) {
        this.terminalUn = terminalUn;
    }

    public void setDeviceUn(String deviceUn) {
        this.deviceUn = deviceUn;
    }
}
