/*
 * Meta-annotation that marks a class as a Spring REST controller whose handler mappings all sit
 * under the version-one retail taxcode base path.
 */
package com.calnelor.phoenix.taxcode.client.annotation;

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
@RestController
@RequestMapping(value = MsTaxcodeApiV1.PATH)
public @interface MsTaxcodeApiV1 {

    String NAME = "phoenix-retail-taxcode-service";

    /**
     * Must stay a compile-time constant so the RequestMapping above can reference it.
     */
    String PATH = "/ms/api/v1/retail/taxcode";

}
