// Stand-in for the maker's tax device service contract (not served): company a terminal belongs to, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class CompanyInfo {

    private String organizationId;

    private String organizationName;

    private Long tenantId;

    private String tenantName;

    private Long companyId;

    private String companyName;

    private String taxNo;
}
