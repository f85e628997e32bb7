/*
 * Composed annotation that marks a type as a Spring REST controller and places all of its request
 * mappings under PATH.
 */
package com.calnelor.taxcode.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
  * msTaxcode server api
  */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MsTaxcodeApiV1.PATH)
public @interface MsTaxcodeApiV1 {
    String NAME = "retail-basic-service";
    // Prefix that Spring adds to every handler mapping in an annotated type, so a relative path
    // such as /businessman/queryClientList becomes /api/v1/rbasic/businessman/queryClientList.
    String PATH = "/api/v1/rbasic";
}
