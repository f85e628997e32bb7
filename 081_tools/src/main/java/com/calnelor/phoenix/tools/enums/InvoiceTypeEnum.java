/*
 * Invoice types, each with a value string, a regex over the invoice code and a description.
 * fromValue looks a type up by its value, and fromMatchesInvoiceCode by regex; both test the
 * constants in declaration order and return the first hit or null.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;

import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * @description: 发票类型枚举
 */
public enum InvoiceTypeEnum implements IEnumStringValue {

    /**
     * Patterns are tested with String.matches, so they must cover the whole code; e.g. this one
     * accepts only 12 characters, such as 012345678913.
     */
    SPECIAL_ELECTRONIC("se", "^0\\d{9}13", "增值税电子专用发票"),
    SPECIAL("s", "^\\d{7}(1|5)\\d{2}", "增值税专用发票"),
    NORMAL("c", "(^\\d{7}(3|6)\\d{2})|(^0\\d{9}(04|05))", "增值税普通发票"),
    ELECTRONIC("ce", "^0\\d{9}11", "增值税电子普通发票"),
    NORMAL_ROLL("ju", "^0\\d{9}(06|07)", "增值税普通发票(卷票)"),
    TRAFFIC("ct", "^0\\d{9}12", "增值税电子普通发票(通行费)"),
    /**
     * Declared before BLOCK_CHAIN_INVOICE and COMMON_ELECTRONIC, so a code such as 100000020010
     * that fits both this pattern and the block-chain one resolves to VEHICLE.
     */
    VEHICLE("v", "^1\\d{6}2\\d{4}","机动车统一销售发票"),
    /**
     * Shares the value "ce" with ELECTRONIC, so fromValue("ce") always returns ELECTRONIC.
     */
    BLOCK_CHAIN_INVOICE("ce", "^1\\d{9}10","区块链发票"),
    /**
     * An empty regex matches only an empty string, which is rejected first, so types with an empty
     * regex are never found by invoice code.
     */
    TRANSPORT("y", "", "运输业增值税专用发票"),
    COMMON_ELECTRONIC("cd", "(^2\\d{9}11)|(^1\\d{9}00)", "通用(电子)发票"),
    SECOND_HAND_CAR("vs", "^0\\d{9}17", "二手车销售统一发票"),
    ELECTRONIC_INVOICE_QC("qc", "", "电子发票（普通发票）"),
    ELECTRONIC_INVOICE_QS("qs", "", "电子发票（增值税专用发票）"),
    ELECTRONIC_INVOICE_CZ("cz", "", "纸质发票（普通发票）"),
    ELECTRONIC_INVOICE_SZ("sz", "", "纸质发票（增值税专用发票）");

    InvoiceTypeEnum(String value, String regex, String description) {
        this.value = value;
        this.regex = regex;
        this.description = description;
    }

    private final String value;
    private final String regex;
    private final String description;

    @Override
    public String value() {
        return this.value;
    }

    public String getDescription() {
        return description;
    }

    public String getRegex() {
        return regex;
    }

    public static InvoiceTypeEnum fromValue(String value){
        return Stream.of(InvoiceTypeEnum.values()).filter(t->t.value().equals(value)).findFirst().orElse(null);
    }

    public static InvoiceTypeEnum fromMatchesInvoiceCode(String invoiceCode) {
        if(StringUtils.isEmpty(invoiceCode)){
            return null;
        }
        return Stream.of(InvoiceTypeEnum.values())
                .filter(p-> invoiceCode.matches(p.getRegex()))
                .findFirst()
                .orElse(null);
    }

}
