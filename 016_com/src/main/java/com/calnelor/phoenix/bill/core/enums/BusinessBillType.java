/*
 * Marks a bill as seller side (AR, code 1) or buyer side (AP, code 2). The String value serves the
 * ValueEnum contract through getValue, and the public final fields can also be read directly.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 公司收集服务，来源字段参数
 */
public enum BusinessBillType implements ValueEnum<String> {

    AR("AR", 1, "销方"),
    AP("AP", 2, "购方");


    public final String value;
    public final Integer code;
    public final String description;

    BusinessBillType(final String value, final Integer code, final String description) {
        this.value = value;
        this.code = code;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
