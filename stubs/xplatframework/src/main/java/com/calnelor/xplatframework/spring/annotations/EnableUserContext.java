// Stand-in for the maker's xplatframework library (not served): @EnableUserContext, written from its callers.
package com.calnelor.xplatframework.spring.annotations;

import com.calnelor.xplatframework.spring.config.UserContextConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Reads the user passed by the calling service, or else the page's access token, into the UserInfoHolder for each
 * request.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(UserContextConfiguration.class)
public @interface EnableUserContext {
}
