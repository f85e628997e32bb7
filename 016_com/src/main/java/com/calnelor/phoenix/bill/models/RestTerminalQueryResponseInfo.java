package com.calnelor.phoenix.bill.models;

import com.calnelor.micro.tax.device.contract.model.DeviceInfo;
import com.calnelor.micro.tax.device.contract.model.TerminalQueryResponseInfo;

/**
 * A terminal as the REST gateway answers it: the device service's terminal fields and the one
 * device online on it.
 */
public class RestTerminalQueryResponseInfo extends TerminalQueryResponseInfo {

    private DeviceInfo onlineDevice;

    public DeviceInfo getOnlineDevice() {
        return onlineDevice;
    }

    public void setOnlineDevice(DeviceInfo onlineDevice) {
        this.onlineDevice = onlineDevice;
    }
}
