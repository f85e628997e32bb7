/*
 * Meta-annotation that turns a class into a Spring REST controller served under the taxcode path,
 * and exposes that path and a service name as constants.
 */
package com.calnelor.phoenix.taxcode.client.annotation;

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
@RequestMapping("/ms/api/v1/ant/taxcode")
public @interface MsAntTaxcodeApiV1 {

  String NAME = "phoenix-taxcode-service-ant";
  String PATH = "/ms/api/v1/ant/taxcode";
}
