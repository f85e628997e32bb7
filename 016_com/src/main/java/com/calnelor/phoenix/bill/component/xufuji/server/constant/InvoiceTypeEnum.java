/*
 * Maps short invoice type codes to constants, each carrying a Chinese description of the invoice
 * kind.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.constant;

import org.apache.commons.lang3.StringUtils;

public enum InvoiceTypeEnum {
    COMMON("c", "普票"),
    COMMON_ELECTRONIC("ce", "电普票"),
    SPECIAL("s", "专票"),
    SPECIAL_ELECTRONIC("se", "电专票");

    private String type;
    private String desc;

    InvoiceTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * Returns null for blank or unknown codes. Matching is exact and case-sensitive, so "s" gives
     * SPECIAL while "S" gives null.
     */
    public static InvoiceTypeEnum getInstance(String type) {
        if (StringUtils.isBlank(type)) {
            return null;
        }
        for (InvoiceTypeEnum invoiceTypeEnum : InvoiceTypeEnum.values()) {
            if (invoiceTypeEnum.getType().equals(type)) {
                return invoiceTypeEnum;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

}
