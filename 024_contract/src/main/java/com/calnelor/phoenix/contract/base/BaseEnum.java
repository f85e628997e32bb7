/*
 * Contract for enums that pair a value with a description.
 */
package com.calnelor.phoenix.contract.base;

public interface BaseEnum<T> {
    T getValue();
    String getIntro();
    default boolean compare(T value){
        // A null argument gives false.
        return this.getValue().equals(value);
    }
}
