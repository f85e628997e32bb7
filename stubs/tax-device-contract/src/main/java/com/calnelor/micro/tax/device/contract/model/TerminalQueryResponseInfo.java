// Stand-in for the maker's tax device service contract (not served): one terminal of a terminal query reply, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import java.util.List;

import lombok.Data;

@Data
public class TerminalQueryResponseInfo {

    private Long id;

    private String terminalNo;

    private String terminalName;

    private String terminalUn;

    private Integer terminalType;

    private Long deviceId;

    private String deviceUn;

    private CompanyInfo companyInfo;

    private List<DeviceInfo> onlineDevices;
}
