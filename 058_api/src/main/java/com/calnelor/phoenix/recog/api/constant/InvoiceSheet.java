/*
 * String codes "1" and "2" that tell the invoice sheet from the deduction sheet.
 */
package com.calnelor.phoenix.recog.api.constant;

/**
 * 票据类型
 * 
 */
public class InvoiceSheet {

    public static String INVOICE = "1"; // 发票
    public static String DEDUCTION = "2"; // 抵扣联
}
