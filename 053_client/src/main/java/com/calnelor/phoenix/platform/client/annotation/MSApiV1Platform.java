/*
 * Works like the sibling composed controller annotation, but it prefixes handler paths with
 * "/ms/api/v1/platform". NAME holds the same service-name string as in MSApiV1Iop.
 */
package com.calnelor.phoenix.platform.client.annotation;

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
@RequestMapping(MSApiV1Platform.PATH)
public @interface MSApiV1Platform {
    String PATH = "/ms/api/v1/platform";
    String NAME = "issp-open-platform-service";
}
