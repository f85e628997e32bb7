/*
 * Integer-valued enum contract; getValueString throws if value() returns null.
 */
package com.calnelor.phoenix.tools.enums.base;

public interface IEnumIntValue extends IEnumValue<Integer> {

	default String getValueString() {
		return this.value().toString();
	}
}
