/*
 * Chooses how missing information is completed: by number, by tax number, or by number first and
 * then tax number, coded "0" to "2". Each constant also holds a short remark. Two lookups resolve
 * a code either to the constant or to that remark.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * 信息补全类型
 * 0:编号
 * 1:税号
 * 2:先编号，后税号
 */
public enum InfoFillType {

    BY_NO("0","按编号补全","编号"),
    BY_TAX_NO("1","按税号补全","税号"),
    BY_NO_AND_TAX_NO("2","先编号，后税号","先编号，后税号");

    private final String type;

    private final String description;

    private final String remark;

    InfoFillType(String type, String desc, String remark) {
        this.type = type;
        this.description = desc;
        this.remark = remark;
    }

    public String value() {
        return this.type;
    }

    public String getRemark() {
        return remark;
    }

    public String description() {
        return this.description;
    }

    /**
     * Compares with equalsIgnoreCase, which changes nothing here because the codes are digits;
     * null or "3" throws.
     */
    public static InfoFillType fromValue(final String value) throws RuntimeException {

        return Stream.of(InfoFillType.values())
            .filter(t -> t.value().equalsIgnoreCase(value))
            .findFirst()
            .orElseThrow(() -> new RuntimeException("不存在对应类型的票"));
    }

    /**
     * Exact match through Objects.equals, so "2" returns "先编号，后税号", while null or an unknown code
     * returns an empty string instead of throwing.
     */
    public static String fromValueOfRemark(final String value) throws RuntimeException {
        for (InfoFillType fillType : InfoFillType.values()) {
            if(Objects.equals(fillType.value(), value)) {
                return fillType.getRemark();
            }
        }
        return "";
    }
}
