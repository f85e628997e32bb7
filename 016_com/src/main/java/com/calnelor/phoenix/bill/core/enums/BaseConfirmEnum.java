/*
 * Integer code with a description for an update-or-confirm choice: UPDATE is 1 and CONFIRM is 0.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum BaseConfirmEnum {

    UPDATE(1,"修改"),
    CONFIRM(0,"确认");

    private final Integer type;
    private final String description;

    BaseConfirmEnum(Integer type,String desc){
        this.type = type;
        this.description = desc;
    }

    public Integer value(){
        return type;
    }

    public String description(){
        return description;
    }
}
