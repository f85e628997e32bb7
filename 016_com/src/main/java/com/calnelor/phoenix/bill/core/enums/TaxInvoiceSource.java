/*
 * Names the two invoicing channels by the string codes stored on a bill. Through
 * ValueEnum.getEnumByValue, a stored code such as "qd" can be turned back into QD.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 开票方式：税控设备（sk）或全电（qd），取值即单据的 taxInvoiceSource。
 */
public enum TaxInvoiceSource implements ValueEnum<String> {

    SK("sk", "税控"),
    QD("qd", "全电");

    private final String value;
    private final String desc;

    TaxInvoiceSource(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
