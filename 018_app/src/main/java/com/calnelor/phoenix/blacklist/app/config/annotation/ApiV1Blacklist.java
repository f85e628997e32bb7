/*
 * Composed annotation: placing it on a class makes Spring treat that class as a REST controller
 * with every handler mapping prefixed by PATH; runtime retention lets Spring read it.
 */
package com.calnelor.phoenix.blacklist.app.config.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *  黑名单接口类型（对外接口）
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(value = ApiV1Blacklist.PATH)
public @interface ApiV1Blacklist {
    String PATH = "/api/v1/blacklist";
}
