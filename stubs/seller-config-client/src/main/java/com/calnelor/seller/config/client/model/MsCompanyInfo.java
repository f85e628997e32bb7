// Stand-in for the seller config service's client (not served): model MsCompanyInfo, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsCompanyInfo {

    private Long companyId;
    private String taxNo;
    private Long tenantId;
    private String companyName;
    private String organizationId;
    private String organizationName;
    private String tenantName;
}
