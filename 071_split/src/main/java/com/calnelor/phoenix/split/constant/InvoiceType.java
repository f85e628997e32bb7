/*
 * Maps each invoice kind to a short string code and offers static tests that sort raw code strings
 * into categories by list membership. fromValue turns a code back into a constant by scanning
 * values() in declaration order. SE and ELECTRONIC_SPECIAL share the code se, so that code
 * resolves to one constant but passes every test that lists either.
 */
package com.calnelor.phoenix.split.constant;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * 发票类型
 */
public enum InvoiceType {
    /**
     * 增值税普通发票
     */
    NORMAL("c", "增值税普通发票"),
    /**
     * 增值税专用发票
     */
    SPECIAL("s", "增值税专用发票"),
    /**
     * 专电票种
     */
    SE("se", "专电票种"),

    /**
     * 机动车销售发票
     */
    VEHICLE("v", "机动车销售发票"),

    /**
     * 通用机打发票
     */
    UNIVERSAL("t", "通用机打发票"),

    /**
     * 电子普通发票
     */
    ELECTRONIC("ce", "增值税电子普通发票"),

    /**
     * 电子专票
     */
    ELECTRONIC_SPECIAL("se", "增值税电子专票"),

    /**
     * 普通发票(卷票)
     */
    NORMAL_ROLL("ju", " 增值税普通发票(卷票)"),

    /**
     * 全电纸票
     */
    ALL_ELECTRONIC_NORMAL("cz", "全电纸票"),

    /**
     * 全电专票
     */
    ALL_ELECTRONIC_SPECIAL("sz", "全电专票"),

    /**
     * 电子发票（机动车销售统一发票）
     */
    QV("qv", "电子发票（机动车销售统一发票）");

    private final String type;

    private final String desc;

    InvoiceType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String value() {
        return this.type;
    }

    /**
     * The first match in declaration order wins, so "se" returns SE rather than
     * ELECTRONIC_SPECIAL. An unknown code, or null, matches nothing and a RuntimeException is
     * thrown.
     */
    public static InvoiceType fromValue(String value) throws RuntimeException {
        return Stream.of(InvoiceType.values())
                .filter(t -> t.value().equals(value))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应类型的票"));
    }

    /**
     * 判断是否为普票
     */
    public static boolean isNormal(String invoiceType) {
        // Accepts c, ce and ju. A null argument returns false because none of the listed codes is
        // null.
        return Arrays.asList(NORMAL.type, ELECTRONIC.type, NORMAL_ROLL.type).contains(invoiceType);
    }

    /**
     * 判断是否为电子发票
     */
    public static boolean isElectronic(String invoiceType) {
        // Accepts ce and se, so a code that resolves to SE also counts as electronic here.
        return Arrays.asList(ELECTRONIC.type, ELECTRONIC_SPECIAL.type).contains(invoiceType);
    }

    /**
     * 判断是否为普票/专票
     */
    public static boolean isNormalOrSpecialInvoice(String invoiceType) {
        return Arrays.asList(NORMAL.type, SPECIAL.type).contains(invoiceType);
    }

    /**
     * 判断是否为专票
     */
    public static boolean isSpecial(String invoiceType) {
        return Arrays.asList(SPECIAL.type).contains(invoiceType);
    }

    /**
     * Builds a new fixed-size single-element list holding s on every call.
     */
    public static List<String> special() {
        return Arrays.asList(SPECIAL.value());
    }

    /**
     * 判断是否为 全电纸票、全电专票、普票或专票 发票类型
     */
    public static boolean isAllElectronicNormalInvoice(String value) {
        // Accepts cz and sz, and also plain c and s.
        return Arrays.asList(ALL_ELECTRONIC_NORMAL.type, ALL_ELECTRONIC_SPECIAL.type, NORMAL.type, SPECIAL.type).contains(value);
    }

    /**
     * 判断是否为机动车发票
     * v机动车销售发票、qv电子发票（机动车销售统一发票）
     */
    public static boolean isVehicle(String invoiceType){
        // StringUtils.equalsAny returns false for null input, so only v and qv pass.
        return StringUtils.equalsAny(invoiceType, InvoiceType.VEHICLE.value(), InvoiceType.QV.value());
    }
}
