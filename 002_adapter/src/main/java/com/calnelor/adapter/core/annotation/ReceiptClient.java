/*
 * Composed annotation that makes an interface a Feign client. It carries FeignClient as a
 * meta-annotation and aliases each of its attributes onto the matching FeignClient attribute via
 * AliasFor.
 */
package com.calnelor.adapter.core.annotation;

import com.calnelor.adapter.core.config.FeignConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.core.annotation.AliasFor;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@FeignClient
public @interface ReceiptClient {

  @AliasFor(annotation = FeignClient.class)
  String value();

  /**
   * Defaults to FeignConfiguration, so clients declared this way share that setup unless they pass
   * their own.
   */
  @AliasFor(annotation = FeignClient.class)
  Class<?>[] configuration() default FeignConfiguration.class;

  /**
   * Empty by default, which leaves Feign to reach the service through the name given in value.
   */
  @AliasFor(annotation = FeignClient.class)
  String url() default "";

}
