/*
 * Marks a field for the minLength check in SmartValidator.check, with value as the length limit.
 */
package com.smart.validate.an;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface MinLength {
	int value();
	String msg() default "";
}
