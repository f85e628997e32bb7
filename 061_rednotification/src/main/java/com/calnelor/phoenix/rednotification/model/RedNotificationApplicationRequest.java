/*
 * Request for applying red notifications. It adds terminal and device details to the operator and
 * condition fields it inherits. Bean Validation marks terminalUn and deviceUn as not blank and
 * terminalType as not null. These rules are checked only when a validator runs on the object, for
 * example on a @Valid controller parameter. applyType, terminalName and specialInvoiceApplyReason
 * have no constraints.
 */
package com.calnelor.phoenix.rednotification.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 *
 * 红字信息申请参数类
 */
@ApiModel(description = "红字信息申请类")
public class RedNotificationApplicationRequest extends RedNotificationBaseOperationRequest {

    @ApiModelProperty(value = "终端唯一码")
    @NotBlank(message = "终端唯一码不能为空")
    private String terminalUn;

    @ApiModelProperty(value = "设备唯一码")
    @NotBlank(message = "设备唯一码不能为空")
    private String deviceUn;

    @ApiModelProperty(value = "申请类型")
    private String applyType;

    @ApiModelProperty(value = "终端名称")
    private String terminalName;

    @ApiModelProperty(value = "终端类型")
    @NotNull(message = "终端类型不能为空")
    private Integer terminalType;

    /**
     * Free text with no constraint. Nothing here makes it required for any applyType.
     */
    @ApiModelProperty(value = "特殊发票申请原因")
    private String specialInvoiceApplyReason;


    public String getTerminalUn() {
        return terminalUn;
    }

    public String getDeviceUn() {
        return deviceUn;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public String getSpecialInvoiceApplyReason() {
        return specialInvoiceApplyReason;
    }

    public void setTerminalUn(String terminalUn) {
        this.terminalUn = terminalUn;
    }

    public void setDeviceUn(String deviceUn) {
        this.deviceUn = deviceUn;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

    public void setSpecialInvoiceApplyReason(String specialInvoiceApplyReason) {
        this.specialInvoiceApplyReason = specialInvoiceApplyReason;
    }
}
