package com.calnelor.phoenix.taxcode.api.base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The web app's tax code controllers: REST controllers under PATH, the paths the web app's token
 * interceptors guard.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(TaxCodeBase.PATH)
public @interface TaxCodeBase {

    String PATH = "/api/v1/taxcode";
}
