// Stand-in for the seller invoice service's client (not served): how a release notice is written back to bills, written from its callers.
package com.calnelor.seller.invoice.client.model;

/**
 * How the bill service writes an invoice release back to its bills; value is the code carried
 * by the release notice.
 */
public enum IssueWriteBackMethodEnum {
    DIRECT(0, "直接回写业务单"),
    INVOICE_MATCHED_NOT_USING_BILL(1, "发票匹配的非使用中业务单"),
    ORIGIN_INVOICE_IS_DRAW_OUT(2, "原发票为抽取发票"),
    INVOICE_IS_DRAW_OUT(3, "发票为抽取发票");

    private final Integer value;
    private final String description;

    IssueWriteBackMethodEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    public Integer value() {
        return value;
    }

    public String description() {
        return description;
    }

    /**
     * The constant with the given code; null for a missing or unknown code.
     */
    public static IssueWriteBackMethodEnum from(Integer value) {
        for (IssueWriteBackMethodEnum method : values()) {
            if (method.value.equals(value)) {
                return method;
            }
        }
        return null;
    }
}
