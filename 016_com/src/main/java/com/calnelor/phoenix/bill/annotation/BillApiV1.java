/*
 * Meta-annotation for classes that makes each annotated class a Spring REST controller whose
 * handlers sit under one fixed bill path.
 */
package com.calnelor.phoenix.bill.annotation;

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
@RequestMapping(BillApiV1.PATH)
public @interface BillApiV1 {
    // Handler mappings inside an annotated controller are resolved relative to this prefix.
    String PATH = "/ms/api/v1/bill";
    String NAME = "phoenix-bill-service";
}
