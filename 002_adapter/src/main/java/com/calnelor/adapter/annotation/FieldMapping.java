/*
 * Marks a field, at runtime, with the name of the target field it corresponds to; the name
 * defaults to empty.
 */
package com.calnelor.adapter.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldMapping {

	/**
	 * 目标字段
	 */
	String value() default "";
	
}
