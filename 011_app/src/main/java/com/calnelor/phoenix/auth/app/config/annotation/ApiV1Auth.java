/*
 * Bundles Spring's REST controller and request-mapping annotations, so one class-level annotation
 * registers a controller under a shared path prefix.
 */
package com.calnelor.phoenix.auth.app.config.annotation;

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
@RequestMapping(ApiV1Auth.PATH)
public @interface ApiV1Auth{
    // The mapping above reads this constant, so changing it moves every annotated controller's
    // routes.
    String PATH = "/api/v1/auth";
}
