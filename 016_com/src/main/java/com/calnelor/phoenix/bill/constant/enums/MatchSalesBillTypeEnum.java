/*
 * Gives the three kinds of sales bill used in matching, blue, red and mixed, an integer code from
 * 1 to 3 and a label, with no reverse lookup.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * @program phoenix-bill
 */
public enum MatchSalesBillTypeEnum {


    MATCHSALESBILLTYPE_1(1,"蓝字业务单"),
    MATCHSALESBILLTYPE_2(2,"红字业务单"),
    MATCHSALESBILLTYPE_3(3,"混合业务单");

    private final Integer type;
    private final String description;

    private MatchSalesBillTypeEnum(Integer type, String desc) {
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
