/*
 * Type-level marker whose meta-annotation @RequestMapping(PATH) makes every handler in the
 * annotated controller resolve under PATH; it must stay RUNTIME-retained or Spring would not see
 * the prefix.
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
@RequestMapping(BillOpenApi.PATH)
public @interface BillOpenApi {

    String PATH = "/open/api/bill/v1";
}
