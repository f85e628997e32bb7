/*
 * Marking a class with this annotation makes Spring treat it as a REST controller whose request
 * paths all start with PATH; runtime retention lets Spring read it.
 */
package com.calnelor.phoenix.recog.api.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 类注解.<br />
 * @RestController+@RequestMapping 简写
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(MsApiRecogV1.PATH)
public @interface MsApiRecogV1 {
  
  /**
   * Base path for each annotated class, e.g. a method mapped to "/x" answers at "/ms/api/v1/x".
   */
  public static final String PATH = "/ms/api/v1";
  
  /**
   * Not used by this annotation's own mappings.
   */
  public static final String NAME = "phoenix-recog-service";
}
