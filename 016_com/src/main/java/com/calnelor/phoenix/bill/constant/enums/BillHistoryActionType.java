/*
 * Maps bill history actions to integer codes 1 to 4, each with a lowercase description, and
 * fromValue turns a stored code back into its constant.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

public enum BillHistoryActionType {
    CREATE(1,"create"),
    DELETE(2,"delete"),
    UPDATE(3,"update"),
    MINUS(4,"minus");
    private final Integer type;
    private final String desc;

    BillHistoryActionType(Integer status,String desc) {
        this.type = status;
        this.desc=desc;
    }
    /**
     * Compares codes with equals, so a null or unknown value such as 5 matches nothing and throws
     * RuntimeException rather than returning null.
     */
    public static BillHistoryActionType fromValue(Integer value) throws RuntimeException {
        BillHistoryActionType bi = Stream.of(BillHistoryActionType.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(()->new RuntimeException("不存在对应动作！"));
        return bi;
    }
    public Integer value(){
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
