/*
 * Enumerates who creates a company search and which side is searched, seller or buyer, coded 1 to
 * 4.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.client.enums.BillMergeType;

import java.util.Arrays;

public enum CompanySearchCombinationEnum {

    AR_TO_AR(1, "销方创建查询销方公司"),
    AR_TO_AP(2, "销方创建查询购方公司"),
    AP_TO_AR(3, "购方创建查询销方公司"),
    AP_TO_AP(4, "购方创建查询购方公司"),
    ;

    private final int type;
    private final String description;

    CompanySearchCombinationEnum(int type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Searches BillMergeType constants, not this enum's own, and returns BillMergeType.NONE when
     * no value() equals the argument.
     */
    public static BillMergeType of(int value) {
        return Arrays.stream(BillMergeType.values())
                .filter(item -> item.value() == value)
                .findFirst()
                .orElse(BillMergeType.NONE);
    }

    public int value() {
        return type;
    }
}
