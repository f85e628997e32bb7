// Stand-in for the maker's tax device service contract (not served): tax device details, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class TaxDeviceInfo {

    private Integer deployType;
}
