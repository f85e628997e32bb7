package com.calnelor.phoenix.seller.openapi.enums;

/**
 * 红冲原因: the value an open API caller sends and the code the seller invoice service takes.
 */
public enum MakeRedReason {

    SALES_RETURN("sales_return", "0", "销货退回"),
    MAKING_ERROR("making_error", "1", "开票有误"),
    TAXABLE_SERVICE_END("taxable_service_end", "2", "应税服务终止"),
    SALES_ALLOWANCE("sales_allowance", "3", "发生销售折让");

    private final String value;

    private final String code;

    private final String description;

    MakeRedReason(final String value, final String code, final String description) {
        this.value = value;
        this.code = code;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The reason whose value is the given text, else null.
     */
    public static MakeRedReason fromValue(String value) {
        for (MakeRedReason reason : values()) {
            if (reason.value.equals(value)) {
                return reason;
            }
        }
        return null;
    }
}
