/*
 * Marks whether a record has been modified, as 0 for untouched and 1 for modified, each with a
 * label; no reverse lookup exists here.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * @program phoenix-bill
 */
public enum  ModifyMarkEnum {

    /**
     * 是否被修改过
     */
    INIT(0,"未被修改过"),

    MODIFIED(1,"被修改过");

    private final Integer type;
    private final String description;

    private ModifyMarkEnum(Integer type, String desc) {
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
