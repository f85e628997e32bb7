/*
 * Composed annotation that marks a class as a Spring REST controller with all its handler mappings
 * under one shared base path.
 */
package com.calnelor.phoenix.casm.annotation;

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
@RequestMapping(MSApiV1Casm.PATH)
public @interface MSApiV1Casm {

    /**
     * Method-level mappings join onto this prefix, so a handler mapped to "/status" answers at
     * "/ms/api/v1/casm/status".
     */
    String PATH = "/ms/api/v1/casm";
    String NAME = "phoenix-casm-service";


}
