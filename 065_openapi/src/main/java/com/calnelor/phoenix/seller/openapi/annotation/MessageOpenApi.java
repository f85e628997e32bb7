/*
 * Route prefix marker for controllers: the meta-annotated @RequestMapping prepends PATH, which
 * puts the version after the resource name, to each handler mapping in the annotated class.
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
@RequestMapping(MessageOpenApi.PATH)
public @interface MessageOpenApi {

    String PATH = "/open/api/message/v1";

}
