/*
 * Process-wide singleton holding two reflection lookups in concurrent maps: a class's field set
 * and a field's annotation array. Callers check the getter for null, reflect on a miss, and store
 * the result with the matching setter.
 */
package com.smart.validate.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 反射信息缓存：类的成员和成员的注解，避免每次校验都反射
 */
public class ValidateCache {

	private static final ValidateCache INSTANCE = new ValidateCache();

	private final Map<Class<?>, Set<Field>> classFields = new ConcurrentHashMap<>();

	private final Map<Field, Annotation[]> fieldAnnotations = new ConcurrentHashMap<>();

	private ValidateCache() {
	}

	public static ValidateCache getInstance() {
		return INSTANCE;
	}

	/**
	 * 未缓存时返回null
	 */
	public Set<Field> getFieldsByClass(Class<?> classType) {
		return classFields.get(classType);
	}

	public void setClassFields(Class<?> classType, Set<Field> fields) {
		// ConcurrentHashMap rejects null keys and values, so storing a null set throws
		// NullPointerException; a repeat put for the same class replaces the earlier set.
		classFields.put(classType, fields);
	}

	/**
	 * 未缓存时返回null
	 */
	public Annotation[] getAnnotationsByField(Field field) {
		return fieldAnnotations.get(field);
	}

	public void setFieldAnnotations(Field field, Annotation[] annotations) {
		fieldAnnotations.put(field, annotations);
	}
}
