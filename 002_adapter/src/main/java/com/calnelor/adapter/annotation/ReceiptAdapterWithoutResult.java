/*
 * Runtime marker for methods or annotation types, shaped like ReceiptAdapter;
 * BillCallBackAdapterAop's pointcut matches only ReceiptAdapter, so this one does not trigger that
 * aspect.
 */
package com.calnelor.adapter.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ReceiptAdapterWithoutResult {

	String adapterName() default "";

}
