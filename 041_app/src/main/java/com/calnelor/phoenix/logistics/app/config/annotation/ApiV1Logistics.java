/*
 * Meta-annotation that makes a class a REST controller mounted under /api/v1/logistics; runtime
 * retention lets Spring read the @RestController and @RequestMapping it carries.
 */
package com.calnelor.phoenix.logistics.app.config.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(ApiV1Logistics.PATH)
public @interface ApiV1Logistics {
    String PATH = "/api/v1/logistics";
}
