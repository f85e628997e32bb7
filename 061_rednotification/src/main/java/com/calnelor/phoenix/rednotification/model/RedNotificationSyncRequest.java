/*
 * Extends the shared operation request with the device and terminal codes for a sync. Unlike the
 * revocation request, neither field carries a @NotBlank check.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 红字信息同步类
 **/
@ApiModel(description = "红字信息同步类")
@Getter
@Setter
public class RedNotificationSyncRequest extends RedNotificationBaseOperationRequest {

    @ApiModelProperty(value = "设备唯一码")
    private String deviceUn;

    @ApiModelProperty(value = "终端唯一码")
    private String terminalUn;
}
