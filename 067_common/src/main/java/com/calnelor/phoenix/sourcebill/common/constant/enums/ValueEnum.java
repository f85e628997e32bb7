package com.calnelor.phoenix.sourcebill.common.constant.enums;

/**
 * An enum constant that stands for a value of its own: the value is its JSON form (see
 * FastJson2Configuration) and its column value.
 */
public interface ValueEnum<T> {

  T getValue();
}
