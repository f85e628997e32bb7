/*
 * Lets a controller declare its base route as PATH by annotation alone; Spring reads the
 * meta-annotated @RequestMapping at runtime and joins each handler's own path onto it.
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
@RequestMapping(SplitOpenApi.PATH)
public @interface SplitOpenApi {

    String PATH = "/open/api/v1/split";
}
