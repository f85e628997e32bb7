/*
 * Composed annotation that turns a class into a Spring REST controller mapped under APPPATH.
 */
package com.calnelor.phoenix.bill.configuration.annotation;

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
@RequestMapping(PhoenixBillApiV1.APPPATH)
public @interface PhoenixBillApiV1 {
  /**
   * Not used by the mapping here, so handlers answer at paths beginning /api/v1/bill rather than
   * this one.
   */
  String PATH = "/ms/api/v1/bill";
  String APPPATH = "/api/v1/bill";
  String NAME = "phoenix-bill-service";
}
