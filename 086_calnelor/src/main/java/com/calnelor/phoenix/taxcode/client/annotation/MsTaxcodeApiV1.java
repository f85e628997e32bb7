/*
 * Composed annotation that makes an annotated type a Spring REST controller and prefixes each of
 * its handler paths with PATH, so a handler mapped to /goods/delete serves
 * /ms/api/v1/taxcode/goods/delete.
 */
package com.calnelor.phoenix.taxcode.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Target(value = { ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MsTaxcodeApiV1.PATH)
public @interface MsTaxcodeApiV1 {

    public static final String NAME = "phoenix-taxcode-service";

    public static final String PATH = "/ms/api/v1/taxcode";
}
