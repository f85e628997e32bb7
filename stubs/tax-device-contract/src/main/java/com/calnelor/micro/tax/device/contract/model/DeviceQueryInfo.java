// Stand-in for the maker's tax device service contract (not served): device query conditions, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import java.util.List;

import lombok.Data;

@Data
public class DeviceQueryInfo {

    private List<String> deviceUns;

    private List<Integer> status;

    private CompanyQueryInfo companyInfo;
}
