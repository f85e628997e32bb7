/*
 * Holds two implicitly static constants: the service name receipt-server and an empty path.
 */
package com.calnelor.adapter.core.annotation;

public @interface ReceiptPathAnnotation {

    String name = "receipt-server";

    String path = "";

}
