/*
 * Customer types for imported reports, keyed by an integer id; SUMITOMOCORP with id 1 is the only
 * constant.
 */
package com.calnelor.phoenix.bill.constant.enums.report;

/**
 * FileName: ReportCustomType ;
 */
public enum ReportCustomType {
    SUMITOMOCORP(1,"示例客户");

    private int value;
    public int getValue() {
        return value;
    }

    ReportCustomType(int value,String description){
        this.value = value;
    }

    /**
     * Scans every constant in turn: fromValue(1) returns SUMITOMOCORP, and any other id throws
     * IllegalArgumentException naming that value.
     */
    public static ReportCustomType fromValue(int value) {
        for (ReportCustomType operationType : values()) {
            if (operationType.value == value) {
                return operationType;
            }
        }
        throw new IllegalArgumentException(
                String.format("value = [%s] for ReportCustomType is invalid", value));
    }

}
