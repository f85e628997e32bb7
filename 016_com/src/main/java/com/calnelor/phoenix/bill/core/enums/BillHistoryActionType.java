/*
 * Action codes 1 to 4 for a bill history record, each with a lowercase word, plus a lookup from
 * code to constant.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

public enum BillHistoryActionType {

    CREATE(1, "create"),
    DELETE(2, "delete"),
    UPDATE(3, "update"),
    MINUS(4, "minus");

    BillHistoryActionType(Integer status, String desc){
        this.type = status;
        this.desc = desc;
    }

    private final Integer type;
    private final String desc;

    /**
     * Returns the first constant whose code equals the argument under Integer.equals, so a null or
     * unknown code such as 5 throws RuntimeException instead of returning null.
     */
    public static BillHistoryActionType fromValue(Integer status) throws RuntimeException {
        return Stream.of(BillHistoryActionType.values())
                .filter(t -> t.value().equals(status))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public Integer value() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

}
