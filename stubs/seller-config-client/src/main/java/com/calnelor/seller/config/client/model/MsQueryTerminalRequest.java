// Stand-in for the seller config service's client (not served): model MsQueryTerminalRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsQueryTerminalRequest {

    private List<String> invoiceType;
    private Boolean limitByUser;
    private Boolean queryInventory;
    private Boolean queryOnline;
    private List<String> supportService;
    private String taxNo;
    private Long tenantId;
    private String terminalNo;
    private List<String> terminalUns;
}
