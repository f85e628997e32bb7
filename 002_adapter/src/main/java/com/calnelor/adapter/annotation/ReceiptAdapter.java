/*
 * Marks a method whose calls BillCallBackAdapterAop may hand to a registered adapter instead of
 * running the method body.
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
public @interface ReceiptAdapter{

	// This is the registry key of the adapter. When it is left empty, the aspect looks up the
	// intercepted method's own name instead.
	String adapterName() default "";

}
