/*
 * Boxed Integer codes, 1 and 2, that tag an invoice's source; compare them with equals.
 */
package com.calnelor.phoenix.recog.api.constant;

/**
 * 发票来源
 */
public class InvoiceSource {

    public static final Integer RECOG = 1;

    public static final Integer GX = 2;

}
