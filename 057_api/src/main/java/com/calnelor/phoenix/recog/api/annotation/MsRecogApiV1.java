/*
 * The same composed controller annotation, but its class-level mapping is the actual
 * /ms/api/v1/recog prefix.
 */
package com.calnelor.phoenix.recog.api.annotation;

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
@RequestMapping(MsRecogApiV1.PATH)
public @interface MsRecogApiV1 {
    // Method paths in a class carrying this annotation must leave this prefix out, or it appears
    // twice in the URL.
    String PATH = "/ms/api/v1/recog";
    String NAME = "phoenix-recog-service";

}
