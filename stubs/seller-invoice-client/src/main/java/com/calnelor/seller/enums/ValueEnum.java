// Stand-in for the seller invoice service's client (not served): enums that carry a value of their own, written from its callers.
package com.calnelor.seller.enums;

import java.util.Objects;
import java.util.Optional;

/**
 * An enum constant that stands for a stored value.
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
}
