// Stand-in for the maker's tax device service contract (not served): a device online on a terminal, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class DeviceInfo {

    private Long id;

    private String deviceUn;
}
