// Stand-in for the seller config service's client (not served): model MsDeviceInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsDeviceInfo {

    private String deviceUn;

    private String deviceType;
    private Integer status;
}
