/*
 * Meta-annotation that makes a class a REST controller mapped under APPPATH, and holds the name
 * and base path that the Feign client uses.
 */
package com.calnelor.invoice.inventory.app.annotation;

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
@RequestMapping(InvoiceInventoryAPIV1.APPPATH)
public @interface InvoiceInventoryAPIV1 {
    /**
     * Base path on the remote service, used by InvoiceInventoryClient; it is APPPATH with an extra
     * /ms prefix.
     */
    String PATH = "/ms/api/v1/invoiceInventory";
    String APPPATH = "/api/v1/invoiceInventory";
    String NAME = "phoenix-invoice-inventory-service";
}
