// Stand-in for the seller config service's client (not served): issue type of an all-electric issuer account, written from its callers.
package com.calnelor.seller.config.client.constant;

/**
 * How an all-electric issuer account issues invoices; value is the code the config service stores.
 */
public enum AllElectricIssuerIssueTypeEnum {
    NS("NS", "税局端开具");

    private final String value;
    private final String description;

    AllElectricIssuerIssueTypeEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
