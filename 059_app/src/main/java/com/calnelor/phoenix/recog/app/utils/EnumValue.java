/*
 * Lets an enum expose a typed value and be looked up by that value.
 */
package com.calnelor.phoenix.recog.app.utils;

import java.util.Objects;

public interface EnumValue<T> {

    T value();

    default boolean isValueEqual(T anotherValue){
        return Objects.equals(value(),anotherValue);
    }

    default String text(){
        return null;
    }

    /**
     * Scans the array in order and returns the first match; a null value or no match returns null.
     */
    static <E extends EnumValue<V>,V> E fromValue(E[] enums, V value) {
        if (value == null) {
            return null;
        }
        for (E element : enums) {
            if (element.isValueEqual(value)) return element;
        }
        return null;
    }
}
