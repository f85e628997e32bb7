/*
 * Lists the field names that remark building handles specially, plus a fixed set of amount fields
 * checked by isAmountKindField.
 */
package com.calnelor.phoenix.split.constant;

import java.util.Arrays;
import java.util.List;

/**
 * 备注中有特殊处理的字段名
 */
public enum RemarkFieldNameEnum {
    /**
     * 单据备注
     */
    REMARK("remark"),
    /**
     * 固定备注, 取规则的固定备注文本
     */
    FIXED_REMARK("fixedRemark"),
    /**
     * 计价方式
     */
    PRICE_METHOD("priceMethod"),
    /**
     * 明细税收优惠标识
     */
    TAX_PRE("taxPre"),
    /**
     * 明细零税率标识
     */
    ZERO_TAX("zeroTax");

    /**
     * Matched by exact, case-sensitive name through List.contains; a name not listed here,
     * including null, is not treated as an amount.
     */
    private static final List<String> AMOUNT_KIND_FIELDS = Arrays.asList("amountWithTax", "amountWithoutTax", "taxAmount",
            "discountWithTax", "discountWithoutTax", "discountTax", "deductions");

    private final String value;

    RemarkFieldNameEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * 金额类字段, 拼接备注时保留两位小数
     */
    public static boolean isAmountKindField(String fieldName) {
        return AMOUNT_KIND_FIELDS.contains(fieldName);
    }
}
