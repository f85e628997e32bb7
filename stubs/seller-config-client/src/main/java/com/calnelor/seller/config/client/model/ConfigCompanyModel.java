// Stand-in for the seller config service's client (not served): model ConfigCompanyModel, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class ConfigCompanyModel {

    private Long companyId;
    private String companyName;
    private String companyTaxNo;
}
