/*
 * Shared contract for enums that carry a value. Implementers supply value(), and the equality
 * check and the static fromValue lookup are built on it.
 */
package com.calnelor.phoenix.recog.service;

import java.util.Objects;

/**
 * @description: EnumValue 枚举接口
 */

public interface EnumValue<T> {

    /**
     * 获取枚举的值
     * @return 返回给定的值
     */
    T value();

    /**
     *判断枚举值是否为某个值
     * @param anotherValue 给定值
     * @return 返回给定的结果
     */
    default boolean isValueEqual(T anotherValue) {
        // Objects.equals treats two nulls as equal and never throws on null.
        return Objects.equals(value(), anotherValue);
    }

    /**
     * 如果需要额外描述值得场景，请实现接口
     * @return 返回给定的值
     */
    default String text() {
        // Returns null unless an implementer overrides it.
        return null;
    }

    /**
     * Scans the array in order and returns the first element whose value equals the given one, or
     * null if none does. For example, with elements valued "A" and "B", fromValue(arr, "B")
     * returns the second. A null value returns null at once, so a constant whose value is null is
     * never found.
     */
    static <E extends EnumValue<V>, V> E fromValue(E[] enums, V value) {
        if (value == null) {
            return null;
        }

        for (E element : enums) {
            if (element.isValueEqual(value)) {
                return element;
            }
        }

        return null;
    }
}
