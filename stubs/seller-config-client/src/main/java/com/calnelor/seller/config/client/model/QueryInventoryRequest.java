// Stand-in for the seller config service's client (not served): model QueryInventoryRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class QueryInventoryRequest {

    private List<String> deviceNoList;
    private String deviceType;
    private List<String> invoiceTypeList;
    private List<String> taxNoList;
}
