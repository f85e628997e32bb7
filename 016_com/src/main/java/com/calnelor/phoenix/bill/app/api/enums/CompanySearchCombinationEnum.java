/*
 * Lists four combinations of the side that created a bill (seller AR or buyer AP) and the side
 * whose company is searched, each carrying an int code from 1 to 4 that value() returns.
 */
package com.calnelor.phoenix.bill.app.api.enums;

import com.calnelor.phoenix.bill.client.enums.BillMergeType;

import java.util.Arrays;

/**
 * 公司查询组合枚举
 *
 */

public enum CompanySearchCombinationEnum {
    /**
     * 销方公司查询销方公司
     */
    AR_TO_AR(1,"销方创建查询销方公司"),
    /**
     * 销方查询购方公司
     */
    AR_TO_AP(2,"销方创建查询购方公司"),
    /**
     * 购方查询销方公司
     */
    AP_TO_AR(3,"购方创建查询销方公司"),
    /**
     * 购方查询购方公司
     */
    AP_TO_AP(4,"购方创建查询购方公司");

    private final int type;
    private final String description;

    private CompanySearchCombinationEnum(int type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Scans BillMergeType constants in declaration order and returns the first whose value()
     * equals the argument, falling back to BillMergeType.NONE when none matches.
     */
    public static BillMergeType of(int value) {
        return Arrays.stream(BillMergeType.values())
                .filter(item -> item.value() == value)
                .findFirst().orElse(BillMergeType.NONE);
    }

    public int value() {
        return type;
    }
}
