/*
 * Works the same way as the coordination annotation, but it uses the outside path as its
 * request-mapping prefix. It carries the same NAME value.
 */
package com.calnelor.phoenix.infrastructure.usercenter.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Marks a REST controller mapped under the outside API path.
 * */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MsApiV1InfrastructureOutside.PATH)
public @interface MsApiV1InfrastructureOutside {
    String NAME = "phoenix-seller-config";
    // This is the class-level prefix, so a handler mapped to /ping in an annotated controller is
    // served at /ms/api/v1/infrastructure/outside/ping.
    String PATH = "/ms/api/v1/infrastructure/outside";
}
