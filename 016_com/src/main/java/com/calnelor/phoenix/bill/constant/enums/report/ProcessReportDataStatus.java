/*
 * Handling states of an imported report record: code 0 while processing, 1 on success and 2 on
 * failure, each paired with a Chinese description.
 */
package com.calnelor.phoenix.bill.constant.enums.report;

import java.util.Arrays;

/**
 * FileName: ProcessReportDataStatus ;
 */
public enum ProcessReportDataStatus {

    PROCESS(0,"处理中"),
    SUCCESS(1,"成功"),
    FAIL(2,"失败");

    private final Integer status;
    private final String desc;
    ProcessReportDataStatus(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }
    public  Integer value(){
        return status;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Matches on the code's string form, so "1" gives SUCCESS, while "01" or null matches nothing
     * and throws a RuntimeException.
     */
    public static ProcessReportDataStatus fromValue(String value) {
        return Arrays.stream(values())
                .filter(s -> s.value().toString().equals(value))
                .findAny()
                .orElseThrow(() -> new RuntimeException("错误的类型"));
    }

}
