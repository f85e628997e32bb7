/*
 * Class-level route marker: Spring merges the @RequestMapping on this annotation into the
 * annotated controller, so handler paths are appended to PATH, with v1 before the resource
 * segment.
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
@RequestMapping(ConfigOpenApi.PATH)
public @interface ConfigOpenApi {

    String PATH = "/open/api/v1/config";

}
