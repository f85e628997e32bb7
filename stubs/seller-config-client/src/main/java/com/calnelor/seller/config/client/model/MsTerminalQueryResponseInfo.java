// Stand-in for the seller config service's client (not served): model MsTerminalQueryResponseInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsTerminalQueryResponseInfo {

    private String deviceNo;
    private String deviceUn;
    private Integer directOnlineFlag;
    private List<Inventory> inventorys;
    private List<String> supportService;
    private Integer terminalType;
    private String terminalUn;
    private MsDeviceInfo onlineDevice;
    private String terminalName;
    private String terminalNo;
}
