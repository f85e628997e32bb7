/*
 * Gives enums a value and a description, and looks up an enum constant by its value.
 */
package com.calnelor.phoenix.bill.client.enums;

import lombok.NonNull;

import org.apache.commons.lang3.EnumUtils;

public interface BaseEnum<K, V> {

    K getValue();

    V getDesc();

    static <E extends Enum<E> & BaseEnum<K, V>, K, V> E parseValue(@NonNull Class<E> clazz, K value) {
        // Returns the first constant in declaration order whose value equals the argument, or null
        // when none matches.
        return EnumUtils.getEnumList(clazz).stream()
                .filter(e -> e.getValue().equals(value))
                .findFirst()
                .orElse(null);
    }

}
