/*
 * Integer flag for automatic passing: yes stores 1 and no stores 0, and each has a description
 * returned by desc().
 */
package com.calnelor.phoenix.bill.core.enums;

public enum AutoPassFlag {

    yes(1,"自动通过"),
    no(0,"不自动通过");

    private final Integer flag;
    private final String desc;

    AutoPassFlag(Integer flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    public Integer value() {
        return flag;
    }

    public String desc(){
        return desc;
    }


}
