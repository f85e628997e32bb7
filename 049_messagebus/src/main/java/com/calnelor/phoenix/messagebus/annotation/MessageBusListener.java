/*
 * Marks a method to receive bus messages; runtime retention lets the bean post-processor find it
 * by reflection, and the method must take exactly one ResponseMessage.
 */
package com.calnelor.phoenix.messagebus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MessageBusListener{

    // Key the method is registered under; messages whose pubCode equals it are dispatched here.
    String pubCode();
}
