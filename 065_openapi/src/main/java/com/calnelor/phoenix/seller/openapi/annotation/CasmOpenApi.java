/*
 * Gives an annotated controller the class-level prefix PATH through the meta-annotated
 * @RequestMapping; here the version segment precedes the resource name, so do not assume one
 * ordering across these prefixes.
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
@RequestMapping(CasmOpenApi.PATH)
public @interface CasmOpenApi {

    String PATH = "/open/api/v1/casm";
}
