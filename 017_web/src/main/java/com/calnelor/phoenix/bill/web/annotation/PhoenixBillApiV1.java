/*
 * Composed annotation that turns a class into a Spring REST controller mapped under APPPATH.
 */
package com.calnelor.phoenix.bill.web.annotation;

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
@RequestMapping(value = PhoenixBillApiV1.APPPATH)
public @interface PhoenixBillApiV1 {
    // Both fields are compile-time constants, so the qualified forward reference compiles and PATH
    // is "/ms/api/v1/bill".
    final static String PATH = "/ms" + PhoenixBillApiV1.APPPATH;
    final static String APPPATH = "/api/v1/bill";
    final static String NAME = "phoenix-bill-service";
}
