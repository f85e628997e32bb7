/*
 * Lists the four amount field keys and answers whether a string names one of them, either exactly
 * or in the form SqlUtils.camelToUnderline gives for a key.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.core.utils.SqlUtils;

public enum AmountFieldsEnum {

    amountWithoutTax("amountWithoutTax"),
    taxAmount("taxAmount"),
    amountWithTax("amountWithTax"),
    paymentAmount("paymentAmount");

    private final String fieldKey;

    AmountFieldsEnum(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public String value() {
        return fieldKey;
    }

    /**
     * Compares each key with String.equals, so the match is exact and case-sensitive, and a null
     * or unknown string yields false.
     */
    public static boolean contains(String str) {
        for (AmountFieldsEnum fieldKey : AmountFieldsEnum.values()) {
            if (fieldKey.value().equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 区分大小写，驼峰与下划线形式均可匹配
     */
    public static boolean containsIgnoreUnderline(String str) {
        for (AmountFieldsEnum fieldKey : AmountFieldsEnum.values()) {
            // Each key is tried as is first and then converted, so either spelling of the same
            // field returns true.
            if (fieldKey.value().equals(str) || SqlUtils.camelToUnderline(fieldKey.value()).equals(str)) {
                return true;
            }
        }
        return false;
    }
}
