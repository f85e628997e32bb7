// Stand-in for the seller config service's client (not served): model MsTerminalQueryInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsTerminalQueryInfo {

    private MsCompanyInfo companyInfo;
    private List<String> invoiceType;
    private Integer status;
    private List<String> supportService;
    private List<Long> terminalIds;
    private String terminalName;
    private String terminalNo;
    private Integer terminalType;
    private List<String> terminalUns;
}
