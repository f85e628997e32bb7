/*
 * Confirmation modes with Integer values 0, 1 and 2 for relation, bill and invoice ids; getValue
 * returns the code and getName the label, and codes compare with equals.
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 确认配单方式：ids 是配单关系id、业务单id还是发票id
 */
public enum ConfirmStatusTypeEnum {
    CONFIRM_STATUS_BY_RELATIONID(0, "按配单关系确认"),
    CONFIRM_STATUS_BY_BILLID(1, "按业务单确认"),
    CONFIRM_STATUS_BY_INVOICEID(2, "按发票确认");

    private Integer value;
    private String name;

    ConfirmStatusTypeEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
