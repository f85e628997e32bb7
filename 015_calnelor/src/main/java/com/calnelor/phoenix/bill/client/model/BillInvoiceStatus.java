/*
 * Status of a bill's invoice matching, each constant paired with an integer code and a label.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.Arrays;

public enum BillInvoiceStatus {

    MatchedBill(1, "已配单"),
    CANCEL_MATCHED_BILL(2, "取消配单"),
    DELETE_MATCHED_BILL(0, "已删除配单");

    private Integer value;
    private String description;

    BillInvoiceStatus(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    public Integer value() {
        return value;
    }

    /**
     * Looks up a constant by its code; for example fromValue(2) returns CANCEL_MATCHED_BILL. A
     * null or unknown code matches no constant and throws RuntimeException.
     */
    public static BillInvoiceStatus fromValue(Integer value) {
        return Arrays.stream(BillInvoiceStatus.values()).filter(s -> s.value().equals(value)).findAny()
                .orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
