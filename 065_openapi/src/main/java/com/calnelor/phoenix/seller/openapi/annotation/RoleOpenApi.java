/*
 * Applied to a controller class, it supplies PATH as the class-level @RequestMapping, so
 * handler-level paths resolve relative to it; only classes and interfaces may carry it.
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
@RequestMapping(RoleOpenApi.PATH)
public @interface RoleOpenApi {

    String PATH = "/open/api/role/v1";

}
