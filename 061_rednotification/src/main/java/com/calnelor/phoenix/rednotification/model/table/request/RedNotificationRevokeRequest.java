/*
 * Holds a terminal code, a device code and the key of the record to revoke, with hand-written
 * accessors. There are no Jackson settings here, so serialization follows the mapper's defaults.
 */
package com.calnelor.phoenix.rednotification.model.table.request;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class RedNotificationRevokeRequest implements Serializable {

    @ApiModelProperty("终端唯一码")
    private String terminalUn;

    @ApiModelProperty("设备唯一码")
    private String deviceUn;

    /**
     * The boxed Long lets an absent key stay null rather than become zero.
     */
    @ApiModelProperty("红字信息主键")
    private Long redNoId;

    public String getTerminalUn() {
        return terminalUn;
    }

    public String getDeviceUn() {
        return deviceUn;
    }

    public Long getRedNoId() {
        return redNoId;
    }

    public void setTerminalUn(String terminalUn) {
        this.terminalUn = terminalUn;
    }

    public void setDeviceUn(String deviceUn) {
        this.deviceUn = deviceUn;
    }

    public void setRedNoId(Long redNoId) {
        this.redNoId = redNoId;
    }
}
