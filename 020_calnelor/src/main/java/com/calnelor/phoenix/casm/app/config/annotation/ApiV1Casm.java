/*
 * Composed annotation: a type carrying it becomes a Spring REST controller whose handlers are all
 * mapped beneath PATH, so the prefix is set in one place.
 */
package com.calnelor.phoenix.casm.app.config.annotation;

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
@RequestMapping(ApiV1Casm.PATH)
public @interface ApiV1Casm {

    String PATH = "/api/v1/casm";
    String NAME = "phoenix-casm-app";

}
