// Stand-in for the maker's xplatframework library (not served): @EnablePassUserInfoToMicroService, written from its callers.
package com.calnelor.xplatframework.spring.annotations;

import com.calnelor.xplatframework.spring.config.PassUserInfoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Passes the current user on to the services called through Feign.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(PassUserInfoConfiguration.class)
public @interface EnablePassUserInfoToMicroService {
}
