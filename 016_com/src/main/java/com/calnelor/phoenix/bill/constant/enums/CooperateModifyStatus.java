/*
 * Records whether something has been modified, as integer 1 for modified and 0 for not modified,
 * with description text read through desc().
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * 是否被修改过标识
 */
public enum CooperateModifyStatus {
    /**
     * 被修改过
     */
    modified(1,"被修改过"),

    /**
     * 未被修改过
     */
    no_modified(0,"未被修改过")

    ;

    private final Integer flag;

    private final String desc;

    CooperateModifyStatus(final Integer flag, final String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    public Integer value() {
        return flag;
    }

    public String desc() {
        return desc;
    }
}
