package com.calnelor.phoenix.verify.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 查验微服务注解: makes the class a REST controller under PATH, the prefix the service's Feign
 * clients name (path = "/ms/api/v1/vry").
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MSApiV1Vry.PATH)
public @interface MSApiV1Vry {
    String PATH = "/ms/api/v1/vry";
    String NAME = "phoenix-invoice-verify-service";
}
