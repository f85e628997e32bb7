/*
 * Two vehicle credential kinds, 0 for tax number or ID card and 1 for others; Lombok's @Getter
 * supplies getValue() and getDescription().
 */
package com.calnelor.phoenix.bill.core.enums;

import lombok.Getter;

@Getter
public enum VehicleCredentialType implements ValueEnum<Integer> {
    TAX_NO_OR_ID(0, "统一社会信用代码/纳税人识别号/身份证号码"),
    OTHER(1, "其他证件号码");

    private final Integer value;
    private final String description;

    VehicleCredentialType(final Integer value, final String description) {
        this.value = value;
        this.description = description;
    }
}
