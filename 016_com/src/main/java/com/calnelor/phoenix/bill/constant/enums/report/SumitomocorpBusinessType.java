/*
 * Business types of the SUMITOMOCORP customer's reports, keyed by integer; ACCOUNTANT with value 1
 * (accounting voucher) is the only constant.
 */
package com.calnelor.phoenix.bill.constant.enums.report;

/**
 * FileName: SumitomocorpBusinessType ;
 */
public enum SumitomocorpBusinessType {

    ACCOUNTANT(1,"记账凭证");

    private int value;

    public int getValue() {
        return value;
    }

    SumitomocorpBusinessType(int value,String description){
        this.value = value;
    }

    /**
     * Used both to pick a parser and inside the parser; any value but 1 throws
     * IllegalArgumentException, so callers fail before reaching their own unsupported-type branch.
     */
    public static SumitomocorpBusinessType fromValue(int value) {
        for (SumitomocorpBusinessType operationType : values()) {
            if (operationType.value == value) {
                return operationType;
            }
        }
        throw new IllegalArgumentException(
                String.format("value = [%s] for SumitomocorpBusinessType is invalid", value));
    }
}
