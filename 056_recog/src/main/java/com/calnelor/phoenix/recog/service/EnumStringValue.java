/*
 * Adds case-insensitive comparisons to enums whose value is a String.
 */
package com.calnelor.phoenix.recog.service;

/**
 * @description: EnumStringValue 枚举接口带string的
 */
public interface EnumStringValue extends EnumValue<String> {


    /**
     * A null argument simply gives false, but a null value() throws NullPointerException.
     */
    default boolean isValueEqualIgnoreCase(String anotherValue) {
        return value().equalsIgnoreCase(anotherValue);
    }

    default boolean isValueNotEqualIgnoreCase(String anotherValue) {
        return !isValueEqualIgnoreCase(anotherValue);
    }

}
