/*
 * Functional interface that turns a T value into a BigDecimal.
 */
package com.calnelor.phoenix.recog.service.helper;

import java.math.BigDecimal;

@FunctionalInterface
public interface DecimalHelper<T> {
    BigDecimal applyAsDecimal(T object);
}
