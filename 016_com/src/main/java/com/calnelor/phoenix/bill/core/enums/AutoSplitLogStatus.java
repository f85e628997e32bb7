/*
 * Status codes 1 to 6 for an automatic split log entry, covering the request result, the split
 * result and red-flush progress, each with a description.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum  AutoSplitLogStatus {

    REQUEST_SUCCESS(1,"请求成功"),
    REQUEST_FAIL(2,"请求失败"),
    SUCCESS(3,"拆票成功"),
    FAIL(4,"拆票失败"),
    REDFLUSHING(5,"红冲中"),
    REDFLUSHED(6,"已红冲");


    AutoSplitLogStatus(Integer status,String desc) {
        this.type = status;
        this.desc = desc;
    }

    private final Integer type;
    private final String desc;

    public Integer value() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
