/*
 * Composed annotation: putting it on a class makes that class a Spring REST controller whose
 * request mappings sit under APPPATH.
 */
package com.calnelor.phoenix.bill.app.annotation;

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
@RequestMapping(PhoenixBillApiV1.APPPATH)
public @interface PhoenixBillApiV1 {

    // Same path with an "/ms" prefix; the annotation itself maps only APPPATH.
    String PATH = "/ms/api/v1/bill";
    String APPPATH = "/api/v1/bill";
    String NAME = "phoenix-bill-service";
}
