/*
 * Runtime-retained marker for event types that names the listener bean meant to handle them,
 * readable through reflection.
 */
package com.calnelor.phoenix.tools.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AsyncCustomEvent {
    /**
     * eventListener beanName
     */
    String beanName();

}
