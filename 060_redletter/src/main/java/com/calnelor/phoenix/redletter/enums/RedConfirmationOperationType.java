/*
 * Lists the four operations on a red-letter confirmation request. Each carries an integer code for
 * ValueEnum, a Chinese label and a separate two-digit string code.
 */
package com.calnelor.phoenix.redletter.enums;

/**
 * 红字确认单申请单操作类型
 */
public enum  RedConfirmationOperationType implements ValueEnum<Integer> {

    AGREE(1, "同意", "01"),
    REJECT(2, "拒绝", "02"),
    REVOKE(3, "撤销", "03"),
    APPLY(4, "申请", "04");

    private final Integer value;
    private final String description;
    /**
     * In every constant this is value zero-padded to two digits: APPLY has value 4 and
     * taxWareValue "04".
     */
    private final String taxWareValue;

    RedConfirmationOperationType(Integer value, String description, String taxWareValue) {
        this.value = value;
        this.description = description;
        this.taxWareValue = taxWareValue;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public String getTaxWareValue() {
        return taxWareValue;
    }
}
