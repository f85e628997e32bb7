/*
 * Integer codes 1 to 3 for the state of a bill workflow task: not done, not claimed, or handled.
 * Only value() is exposed.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum BillBpmTaskEnum {
    UN_DONE(1,"未完成"),
    UN_CLAIM(2,"未认领"),
    CLAIM(3,"已办")
    ;

    private Integer type;
    private String description;

    BillBpmTaskEnum(Integer type,String description) {
        this.type = type;
        this.description = description;
    }

    public Integer value() {
        return type;
    }
}
