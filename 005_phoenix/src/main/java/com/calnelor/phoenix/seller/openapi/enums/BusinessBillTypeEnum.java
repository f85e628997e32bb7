/*
 * Business bill account type; getValue gives the code AR or AP that ValueEnum lookups match.
 */
package com.calnelor.phoenix.seller.openapi.enums;

/**
 * 业务单账户类型：AR 销方单据，AP 购方单据。
 */
public enum BusinessBillTypeEnum implements ValueEnum<String> {

    AR("AR", "销方单据"),
    AP("AP", "购方单据");

    /**
     * ValueEnum compares with Objects.equals, so "ar" finds no constant.
     */
    private final String value;

    private final String description;

    BusinessBillTypeEnum(final String value, final String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
