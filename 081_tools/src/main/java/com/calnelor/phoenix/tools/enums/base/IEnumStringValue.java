/*
 * String-valued enum contract adding case-insensitive code comparison; a null argument compares
 * unequal, so the negated form returns true.
 */
package com.calnelor.phoenix.tools.enums.base;

public interface IEnumStringValue extends IEnumValue<String> {

	default boolean isValueEqualIgnoreCase(String anotherValue) {
		return this.value().equalsIgnoreCase(anotherValue);
	}

	default boolean isValueNotEqualIgnoreCase(String anotherValue) {
		return !isValueEqualIgnoreCase(anotherValue);
	}

}
