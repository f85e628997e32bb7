/*
 * Gives the annotated controller its base route PATH via the meta-annotated @RequestMapping;
 * changing PATH moves every endpoint of each class that carries it.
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
@RequestMapping(UserOpenApi.PATH)
public @interface UserOpenApi {

    String PATH = "/open/api/user/v1";

}
