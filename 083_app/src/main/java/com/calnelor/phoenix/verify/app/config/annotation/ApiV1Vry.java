/*
 * A composed annotation: a class marked with it becomes a REST controller, and all of its handler
 * paths are prefixed with /api/v1/vry.
 */
package com.calnelor.phoenix.verify.app.config.annotation;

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
@RequestMapping(ApiV1Vry.PATH)
public @interface ApiV1Vry {
  /**
   * Also serves as the annotation's own mapping value, so changing it moves every annotated
   * controller.
   */
  String PATH = "/api/v1/vry";
  String NAME = "phoenix-invoice-verify-app";
}
