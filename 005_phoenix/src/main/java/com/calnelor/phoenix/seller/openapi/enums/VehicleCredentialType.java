package com.calnelor.phoenix.seller.openapi.enums;

import java.util.Optional;

import org.apache.commons.lang3.EnumUtils;

/**
 * Credential kinds for vehicle invoices, each carrying two codes: the integer value exposed
 * through ValueEnum and a two-digit taxWareValue, which getEnumByTaxWareValue maps back to the
 * constant.
 */
public enum VehicleCredentialType implements ValueEnum<Integer> {

    TAX_NO_OR_ID(0, "统一社会信用代码/纳税人识别号/身份证号码", "01"),
    OTHER(1,"其他证件号码", "02");


    private final Integer value;
    private final String description;
    private final String taxWareValue;

    public static Optional<VehicleCredentialType> getEnumByTaxWareValue(String taxWareValue) {
        // "01" gives TAX_NO_OR_ID and "02" gives OTHER; any other string, or null, yields an empty
        // Optional rather than an exception.
        return EnumUtils.getEnumList(VehicleCredentialType.class)
                .stream()
                .filter(r -> r.getTaxWareValue().equals(taxWareValue))
                .findFirst();
    }

    VehicleCredentialType(final Integer value, final String description, final String taxWareValue) {
        this.value = value;
        this.description = description;
        this.taxWareValue = taxWareValue;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public String getTaxWareValue() {
        return taxWareValue;
    }
}
