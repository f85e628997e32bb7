/*
 * Makeout state of a bill: 0 not invoiced, 1 partly invoiced, 2 fully invoiced.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

public enum  BillMakeOutStatus {
    MAKEOUTSTATUS_0(0,"未开票"),
    MAKEOUTSTATUS_1(1,"部分开票"),
    MAKEOUTSTATUS_2(2,"完全开具");

    private final Integer type;
    private final String desc;


    BillMakeOutStatus(final Integer status, final String desc) {
        this.type = status;
        this.desc = desc;
    }

    /**
     * Matches with equals, e.g. 1 gives MAKEOUTSTATUS_1. Null or any code outside 0–2 throws
     * RuntimeException.
     */
    public static BillMakeOutStatus fromValue(Integer value) throws RuntimeException{
        return Stream.of(BillMakeOutStatus.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public Integer value() {
        return this.type;
    }

    public String getDesc() {
        return desc;
    }
}
