/*
 * Composed annotation that makes the class carrying it a Spring REST controller, with its handler
 * mappings under /api/v1/config.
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
@RequestMapping("/api/v1/config")
public @interface APIV1Config {
    // Repeats the RequestMapping value for code that needs the prefix as text, so the two values
    // must change together.
    public static final String PATH = "/api/v1/config";
}
