/*
 * Marks a controller class so Spring applies PATH as its class-level request mapping; runtime
 * retention lets Spring find the meta-annotated @RequestMapping, and the TYPE target limits it to
 * classes.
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
@RequestMapping(BillItemOpenApi.PATH)
public @interface BillItemOpenApi {

    String PATH = "/open/api/billitem/v1";
}
