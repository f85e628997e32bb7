/*
 * Composed Spring annotation: putting it on a class makes that class a REST controller whose
 * handler paths all sit under PATH.
 */
package com.calnelor.match.client.annotation;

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
@RequestMapping(MSApiV1Match.PATH)
public @interface MSApiV1Match {
    /**
     * Base path for every annotated controller. RUNTIME retention is what lets Spring read these
     * meta-annotations.
     */
    String PATH = "/ms/api/v1/match";
    String NAME = "phoenix-invoice-match-service";
}
