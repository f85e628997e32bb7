/*
 * Composed annotation that makes a class a Spring REST controller rooted at the match service's
 * versioned path.
 */
package com.calnelor.phoenix.match.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 微服务 api注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MSApiV1Match.PATH)
public @interface MSApiV1Match {
    /**
     * Every mapping in an annotated controller resolves under this prefix.
     */
    String PATH = "/ms/api/v1/match";
    String NAME = "phoenix-invoice-match-service";
}
