/*
 * Composed annotation that makes a class a Spring REST controller and puts PATH in front of its
 * request mappings.
 */
package com.calnelor.phoenix.logistics.client.annotation;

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
@RequestMapping(value = MSApiV1Logistics.PATH)
public @interface MSApiV1Logistics {
  /**
   * Class-level prefix, so a mapping such as /logistics/sendGoods is served at
   * /ms/api/v1/logistics/logistics/sendGoods.
   */
  String PATH = "/ms/api/v1/logistics";
  String NAME = "phoenix-logistics-service";
}
