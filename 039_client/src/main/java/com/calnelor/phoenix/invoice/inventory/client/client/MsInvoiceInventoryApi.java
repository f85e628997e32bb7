/*
 * Runtime annotation that carries RequestMapping with the service path, so Spring maps a type
 * bearing it under /ms/api/v1/invoiceInventory.
 */
package com.calnelor.phoenix.invoice.inventory.client.client;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * invoice-inventory 客户端
 **/
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@RequestMapping(MsInvoiceInventoryApi.PHOENIX_SERVICE_PATH)
public @interface MsInvoiceInventoryApi {

    String PHOENIX_SERVICE_PATH = "/ms/api/v1/invoiceInventory";

    /**
     * Service name constant; the annotation itself never reads it.
     */
    String PHOENIX_SERVICE_NAME = "phoenix-invoice-inventory";


}
