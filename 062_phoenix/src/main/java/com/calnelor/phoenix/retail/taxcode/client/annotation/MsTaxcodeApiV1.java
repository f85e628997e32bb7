/*
 * Bundles Spring's REST controller and request-mapping annotations into one class-level marker, so
 * any controller carrying it has every handler path prefixed with PATH.
 */
package com.calnelor.phoenix.retail.taxcode.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Runtime retention lets Spring find the bundled meta-annotations on the class by reflection.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MsTaxcodeApiV1.PATH)
public @interface MsTaxcodeApiV1 {

    String NAME = "phoenix-retail-taxcode-service";

    /**
     * This is the root prefix: a method mapped to /goods/delete is served at
     * /ms/api/v1/retail/taxcode/goods/delete.
     */
    String PATH = "/ms/api/v1/retail/taxcode";
}
