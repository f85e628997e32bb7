/*
 * Composed annotation: placing it on a class makes that class a Spring REST controller whose
 * handler mappings are nested under PATH, since Spring reads these meta-annotations at runtime.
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
@RequestMapping(BillApiV1.PATH)
public @interface BillApiV1 {
    String PATH = "/ms/api/v1/bill";
    String NAME = "phoenix-bill-service";
}
