// Stand-in for the maker's tax device service contract (not served): company filter of a device query, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import java.util.List;

import lombok.Data;

@Data
public class CompanyQueryInfo {

    private List<Long> tenantId;

    private List<Long> companyId;

    private String taxNo;
}
