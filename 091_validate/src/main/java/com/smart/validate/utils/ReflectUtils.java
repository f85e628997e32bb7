/*
 * Gathers the instance fields of a class hierarchy by reflection, walking from the given class up
 * through its superclasses and stopping before Object.
 */
package com.smart.validate.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

public class ReflectUtils {

	private ReflectUtils() {
	}

	/**
	 * 类及其父类声明的非静态成员，子类的在前
	 */
	public static Set<Field> getFieldsByClass(Class<?> classType) {
		Set<Field> fields = new LinkedHashSet<>();
		// A null class gives an empty set; private fields are included, because getDeclaredFields
		// returns fields of every access level.
		for (Class<?> type = classType; null != type && Object.class != type; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
