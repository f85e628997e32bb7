/*
 * Runtime marker for fields, with an optional string value that defaults to empty.
 */
package com.calnelor.phoenix.bill.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NoChangeFiled {

	String value() default "";
}
