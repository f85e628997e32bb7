package com.calnelor.phoenix.purchaser.openapi.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * An annotated class is a REST controller whose mappings sit under PATH, the prefix the user
 * context interceptor is registered on (OpenInterceptorConfig).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(PurchaserOpenApi.PATH)
public @interface PurchaserOpenApi {

    String PATH = "/open/api/v1/purchaser";
}
