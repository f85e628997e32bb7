/*
 * Adds case-insensitive checks for string-valued enums; a null value() throws NullPointerException
 * here.
 */
package com.calnelor.phoenix.recog.app.utils;

public interface EnumStringValue extends EnumValue<String> {

    default boolean isValueEqualIgnoreCase(String anotherValue){
        return this.value().equalsIgnoreCase(anotherValue);
    }

    default boolean isValueNotEqualIgnoreCase(String anotherValue){
        return !this.isValueEqualIgnoreCase(anotherValue);
    }
}
