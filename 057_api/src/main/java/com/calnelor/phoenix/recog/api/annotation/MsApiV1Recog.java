/*
 * Composed annotation that makes a class a Spring REST controller with PATH as its class-level
 * mapping.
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
@RequestMapping(MsApiV1Recog.PATH)
public @interface MsApiV1Recog {
    // Kept empty so that method paths which already spell out /ms/api/v1/recog are not prefixed a
    // second time.
    String PATH = "";
    // Holds the prefix apart from PATH; the mapping on this annotation does not use it.
    String PATH_CODE_GEN = "/ms/api/v1/recog";
    String NAME = "phoenix-recog-service";

}
