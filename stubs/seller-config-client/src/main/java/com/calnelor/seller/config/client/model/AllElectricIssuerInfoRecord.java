// Stand-in for the seller config service's client (not served): model AllElectricIssuerInfoRecord, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class AllElectricIssuerInfoRecord {

    private String issueType;
    private String issuer;
    private Boolean needRealMeAuthFlag;
    private boolean loginState;
}
