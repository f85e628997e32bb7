/*
 * Meta-annotation for types: a class carrying it becomes a RestController whose request mappings
 * are prefixed with /api/v1/recog, the prefix that RecogFoxConfiguration documents.
 */
package com.calnelor.phoenix.recog.app.config.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * API V1
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(path = ApiV1Recog.PATH)
public @interface ApiV1Recog {
    // Changing this moves every annotated controller and must be matched in the Swagger path
    // regex.
    String PATH = "/api/v1/recog";
}
