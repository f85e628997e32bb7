// Stand-in for the maker's tax device service contract (not served): one device of a device query reply, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class DeviceQueryResponseInfo {

    private String deviceUn;

    private TaxDeviceInfo taxDeviceInfo;
}
