// Stand-in for the maker's tax device service contract (not served): device query reply, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import java.util.List;

import lombok.Data;

@Data
public class QueryDeviceResponse {

    private List<DeviceQueryResponseInfo> devices;
}
