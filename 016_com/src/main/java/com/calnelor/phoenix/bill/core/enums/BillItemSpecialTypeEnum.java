/*
 * Two-letter special item type codes such as SI and RI, each with a description, plus a lookup
 * from code to constant.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

public enum BillItemSpecialTypeEnum {

    SI("SI","销项"),
    RI("RI","退项"),
    PA("PA","正调整单"),
    MA("MA","负调整单"),
    PG("PG","赠品");

    BillItemSpecialTypeEnum(String type, String desc){
        this.type = type;
        this.desc = desc;
    }

    private final String type;
    private final String desc;

    /**
     * String.equals is case-sensitive, so "si" does not match SI; a null or unknown code throws
     * RuntimeException.
     */
    public static BillItemSpecialTypeEnum fromValue(String status) throws RuntimeException {
        return Stream.of(BillItemSpecialTypeEnum.values())
                .filter(t -> t.value().equals(status))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public String value() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
