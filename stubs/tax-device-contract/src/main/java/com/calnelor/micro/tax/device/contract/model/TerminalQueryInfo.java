// Stand-in for the maker's tax device service contract (not served): terminal query conditions, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import java.util.List;

import lombok.Data;

@Data
public class TerminalQueryInfo {

    private List<Long> terminalIds;

    private List<String> terminalUns;

    private String terminalNo;

    private String terminalName;

    private List<String> invoiceType;

    private Integer terminalType;

    private List<String> supportService;

    private Integer status;

    private CompanyInfo companyInfo;
}
