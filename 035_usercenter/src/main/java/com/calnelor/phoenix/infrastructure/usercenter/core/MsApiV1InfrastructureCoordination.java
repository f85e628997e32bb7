/*
 * Defines a composed annotation: any class it marks is registered by Spring as a REST controller,
 * and its handler mappings are prefixed with PATH. Runtime retention keeps the meta-annotations
 * visible to Spring's reflection.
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
 * Marks a REST controller mapped under the coordination API path.
 * */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MsApiV1InfrastructureCoordination.PATH)
public @interface MsApiV1InfrastructureCoordination {
    String NAME = "phoenix-seller-config";
    // This is the class-level request mapping, so a method mapped to /list in an annotated
    // controller answers at /ms/api/v1/infrastructure/coordination/list.
    String PATH = "/ms/api/v1/infrastructure/coordination";
}
