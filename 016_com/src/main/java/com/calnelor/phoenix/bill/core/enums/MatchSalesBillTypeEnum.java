/*
 * Lists the three kinds of business bill a match can cover: blue-letter (1), red-letter (2) or
 * mixed (3). value() exposes the integer and description() the Chinese label.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 1,蓝字 2,红字 3，混合
 *
 */
public enum MatchSalesBillTypeEnum {
    MATCHSALESBILLTYPE_1(1, "蓝字业务单"), MATCHSALESBILLTYPE_2(2, "红字业务单"), MATCHSALESBILLTYPE_3(3, "混合业务单");
    private final Integer type;
    private final String description;

    MatchSalesBillTypeEnum(Integer type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public Integer value() {
        return this.type;
    }

    public String description() {
        return this.description;
    }
}
