// Stand-in for the maker's tenant-security library (not served): handler marker, written from its callers.
package com.calnelor.tenant.security.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a handler method that needs the user's extra info. The stand-in's user info always carries
 * the full user record, so nothing more is fetched for such a method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface NeedExtraInfo {
}
