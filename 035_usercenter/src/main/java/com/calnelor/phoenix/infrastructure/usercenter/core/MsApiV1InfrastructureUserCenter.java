/*
 * Composed annotation that makes a class a Spring REST controller rooted at the user-center path.
 */
package com.calnelor.phoenix.infrastructure.usercenter.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MsApiV1InfrastructureUserCenter.PATH)
public @interface MsApiV1InfrastructureUserCenter {

    // Must stay a compile-time constant, because the RequestMapping annotation above reads it.
    String PATH = "/ms/api/v1/infrastructure/user-center";
    String NAME = "phoenix-seller-config";
}
