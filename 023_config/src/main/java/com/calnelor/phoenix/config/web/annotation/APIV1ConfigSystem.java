/*
 * Composed annotation that gives a class RestController behavior and the request prefix
 * /api/v1/config/system. It applies to types only and is kept at runtime for Spring.
 */
package com.calnelor.phoenix.config.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping("/api/v1/config/system")
public @interface APIV1ConfigSystem {
}
