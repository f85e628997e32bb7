/*
 * Type-level annotation carrying @RequestMapping(PATH), so a controller marked with it serves its
 * handlers below PATH; RUNTIME retention is what lets Spring resolve the meta-annotation.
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
@RequestMapping(InvoiceOpenApi.PATH)
public @interface InvoiceOpenApi {

    String PATH = "/open/api/v1/invoice";
}
