/*
 * Contract for enums that carry a typed value, with equality by value and look-up of a constant
 * from a raw value.
 */
package com.calnelor.phoenix.tools.enums.base;

import java.util.Objects;

/**
 * 枚举值接口
 *
 * @param <T> 枚举值的类型
 */
public interface IEnumValue<T> {

	/**
	 * 获取枚举的值
	 */
	T value();

	/**
	 * 判断枚举值是否为给定值，两个null视为相等
	 */
	default boolean isValueEquals(T anotherValue) {
		// Uses Objects.equals, so two nulls count as equal and a boxed Integer 1 does not equal a
		// Long 1.
		return Objects.equals(this.value(), anotherValue);
	}

	/**
	 * 按值查找枚举常量，按声明顺序取第一个匹配的；null或无匹配时返回null
	 */
	static <E extends IEnumValue> E fromValue(Class<E> enumType, Object value) {
		// getEnumConstants is null for a class that is not an enum, and the search then ends with
		// null.
		if (value == null || enumType.getEnumConstants() == null) {
			return null;
		}
		for (E element : enumType.getEnumConstants()) {
			// The raw Object is compared with equals, so it must have the same boxed type that
			// value() returns.
			if (Objects.equals(element.value(), value)) {
				return element;
			}
		}
		return null;
	}
}
