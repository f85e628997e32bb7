/*
 * Emptiness checks for collections and arrays that accept null, and a fallback for blank strings.
 */
package com.smart.validate.utils;

import java.util.Collection;

public class CommonUtil {

	private CommonUtil() {
	}

	/**
	 * null或空集合
	 */
	public static boolean isNull(Collection<?> collection) {
		return null == collection || collection.isEmpty();
	}

	/**
	 * null或空数组
	 */
	public static boolean isNull(Object[] array) {
		return null == array || array.length == 0;
	}

	/**
	 * str为null或只含空白时返回defaultStr
	 */
	public static String defaultIfBlank(String str, String defaultStr) {
		// For example, "  " gives defaultStr, while " a " is returned as " a ", untrimmed.
		return null == str || str.trim().isEmpty() ? defaultStr : str;
	}
}
