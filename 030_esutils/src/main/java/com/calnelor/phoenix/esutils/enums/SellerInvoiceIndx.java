/*
 * String constants naming an invoice index and two types, implicitly public, static and final.
 */
package com.calnelor.phoenix.esutils.enums;

public interface SellerInvoiceIndx {
    String INVOICE_INDEX = "duckula_seller_invoice_v1";
    String INVOICE_TYPE = "seller_invoice_info";
    String INVOICE_RELATION_TYPE = "inv_seller_invoice_item:invoice_id";
}
