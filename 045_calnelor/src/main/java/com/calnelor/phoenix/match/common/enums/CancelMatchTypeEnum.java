/*
 * Cancel modes with Integer values 0 to 3; the first three cancel by relation, bill or invoice
 * ids, the last resets by invoice ids.
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 取消配单方式：ids 是配单关系id、业务单id还是发票id
 */
public enum CancelMatchTypeEnum {
    CANCEL_BY_RELATIONID(0, "按配单关系取消"),
    CANCEL_BY_BILLID(1, "按业务单取消"),
    CANCEL_BY_INVOICEID(2, "按发票取消"),
    RESET_BY_INVOICEID(3, "按发票重置");

    /**
     * An Integer, so compare values with equals rather than ==.
     */
    private Integer value;
    private String name;

    CancelMatchTypeEnum(Integer value, String name) {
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
