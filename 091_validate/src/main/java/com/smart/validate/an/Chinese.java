/*
 * Marks a field for the chinese check in SmartValidator.check; runtime retention lets
 * field.getAnnotations() find it.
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
public @interface Chinese {
	String msg() default "";
}
