// Stand-in for the seller config service's client (not served): model AddCompanyRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class AddCompanyRequest {

    private Long groupId;
    private String companyName;
    private String companyNo;
    private String companyTaxNo;
    private Long userId;
}
