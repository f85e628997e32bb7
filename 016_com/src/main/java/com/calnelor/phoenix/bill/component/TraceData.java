/*
 * Marks a method for TraceAspect; args gives each parameter's ArgType by position, and
 * parameterType is the type name recorded for ArrayList arguments.
 */
package com.calnelor.phoenix.bill.component;

import com.calnelor.phoenix.bill.component.disruptor.ArgType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TraceData {
    String value() default "";

    ArgType[] args() default {};

    String parameterType() default "";
}
