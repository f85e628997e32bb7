/*
 * A runtime meta-annotation that makes the annotated class a Spring REST controller. All of that
 * class's handler paths are mounted under PATH.
 */
package com.calnelor.phoenix.invoice.inventory.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 标识发票库存接口
 **/
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RestController
@RequestMapping(value = InvoiceInventoryApiV1.PATH)
public @interface InvoiceInventoryApiV1 {
    /**
     * SpringFoxConfiguration also matches this prefix to split endpoints between its two
     * documentation groups, so changing it moves endpoints between those groups.
     */
    String PATH = "/ms/api/v1/invoiceInventory";

    String NAME = "phoenix-invoice-inventory-service";
}
