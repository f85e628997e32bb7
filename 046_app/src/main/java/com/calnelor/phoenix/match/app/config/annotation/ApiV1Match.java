/*
 * Meta-annotation that, placed on a class, makes it a REST controller whose request mappings all
 * start with /api/v1/match.
 */
package com.calnelor.phoenix.match.app.config.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description controller annotation definition.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(ApiV1Match.PATH)
public @interface ApiV1Match {

    String PATH = "/api/v1/match";
}
