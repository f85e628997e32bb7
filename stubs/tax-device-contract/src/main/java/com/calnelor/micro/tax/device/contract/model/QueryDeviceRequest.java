// Stand-in for the maker's tax device service contract (not served): device query request, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class QueryDeviceRequest {

    private DeviceQueryInfo queryInfo;
}
