/*
 * Plain data holder describing a terminal and its device: identity, type, two online flags and an
 * inventory count. Each field has a getter and setter with no checks or derived values. Every
 * field is a boxed or String type, so any value never set stays null.
 */
package com.calnelor.phoenix.rednotification.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Jackson leaves null properties out when writing this object, so a partly filled instance
 * serializes to only the fields that were set. Reading JSON is not affected, and absent keys stay
 * null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TerminalInfo {

    private Long terminalId;

    private String terminalName;

    private String deviceId;

    private String terminalType;

    /**
     * The flags are Integer rather than int, so an unknown state is null and drops out of the JSON
     * instead of appearing as 0.
     */
    private Integer directOnlineFlag;

    private Integer printerOnlineFlag;

    private String deviceUn;

    private String terminalUn;

    /**
     * The count is also null when unset, so a missing count is never reported as zero.
     */
    private Integer inventory;

    public Long getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public Integer getDirectOnlineFlag() {
        return directOnlineFlag;
    }

    public Integer getPrinterOnlineFlag() {
        return printerOnlineFlag;
    }

    public String getDeviceUn() {
        return deviceUn;
    }

    public String getTerminalUn() {
        return terminalUn;
    }

    public Integer getInventory() {
        return inventory;
    }

    public void setTerminalId(Long terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setDirectOnlineFlag(Integer directOnlineFlag) {
        this.directOnlineFlag = directOnlineFlag;
    }

    public void setPrinterOnlineFlag(Integer printerOnlineFlag) {
        this.printerOnlineFlag = printerOnlineFlag;
    }

    public void setDeviceUn(String deviceUn) {
        this.deviceUn = deviceUn;
    }

    public void setTerminalUn(String terminalUn) {
        this.terminalUn = terminalUn;
    }

    public void setInventory(Integer inventory) {
        this.inventory = inventory;
    }
}
