package com.calnelor.phoenix.infrastructure.usercenter.core;

/**
 * An enum constant that stands for a value of its own, e.g. a cache name.
 */
public interface ValueEnum<T> {

    T getValue();
}
