/*
 * Defines a composed Spring annotation: putting it on a class makes that class a REST controller
 * whose handler paths all start with PATH, and runtime retention lets Spring read it.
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
@RequestMapping(MSApiV1Iop.PATH)
public @interface MSApiV1Iop {
    String PATH = "/ms/api/v1/iop";
    String NAME = "issp-open-platform-service";
}
