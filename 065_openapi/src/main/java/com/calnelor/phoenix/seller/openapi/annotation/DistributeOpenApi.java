/*
 * Puts annotated controllers under the fixed prefix /open/api/send-data, written inline with no
 * PATH constant and no version segment, so other code cannot reference the prefix symbolically.
 */
package com.calnelor.phoenix.seller.openapi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RequestMapping("/open/api/send-data")
public @interface DistributeOpenApi {
}
