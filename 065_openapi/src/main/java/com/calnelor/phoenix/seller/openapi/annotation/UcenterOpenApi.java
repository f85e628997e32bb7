/*
 * Composed annotation that marks a class as a @RestController and maps it under PATH, so an
 * annotated class needs no separate controller annotation and its handlers write return values to
 * the response body instead of resolving views.
 */
package com.calnelor.phoenix.seller.openapi.annotation;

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
@RequestMapping(UcenterOpenApi.PATH)
@RestController
public @interface UcenterOpenApi {

    String PATH = "/open/api/ucenter/v1";

}
