/*
 * Bundles @RestController with a fixed @RequestMapping prefix, so an annotated class becomes a
 * REST controller rooted at PATH; runtime retention lets Spring find it by reflection.
 */
package com.calnelor.phoenix.risk.ApiVersion;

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
@RequestMapping(ApiV1RiskApp.PATH)
public @interface ApiV1RiskApp {
    String PATH = "/api/v1/risk-app";
}
