/*
 * Marks a method, kept at run time, to be counted by the aspect below; beanName names the Spring
 * bean that holds the Prometheus counter.
 */
package com.calnelor.phoenix.recog.common.collect.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DiscernCounter {
   String beanName();
}
