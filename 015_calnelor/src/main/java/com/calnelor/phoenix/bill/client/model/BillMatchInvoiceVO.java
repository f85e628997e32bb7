/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.calnelor.phoenix.bill.client.model;

public class BillMatchInvoiceVO {
}
