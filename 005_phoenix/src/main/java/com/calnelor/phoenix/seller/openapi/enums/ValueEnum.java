package com.calnelor.phoenix.seller.openapi.enums;

import java.util.Objects;
import java.util.Optional;

/**
 * An enum constant that stands for a value of its own, the value the open API sends and reads.
 */
public interface ValueEnum<T> {

    T getValue();

    /**
     * The constant of enumClass whose value equals value, if any.
     */
    static <E extends Enum<E> & ValueEnum<?>> Optional<E> getEnumByValue(Class<E> enumClass, Object value) {
        for (E constant : enumClass.getEnumConstants()) {
            if (Objects.equals(constant.getValue(), value)) {
                return Optional.of(constant);
            }
        }
        return Optional.empty();
    }

    /**
     * Whether enumClass has a constant whose value equals value.
     */
    static <E extends Enum<E> & ValueEnum<?>> boolean isValid(Class<E> enumClass, Object value) {
        return getEnumByValue(enumClass, value).isPresent();
    }
}
