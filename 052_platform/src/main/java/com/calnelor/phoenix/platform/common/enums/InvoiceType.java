/*
 * Declares the InvoiceType enum, which defines no constants.
 */
package com.calnelor.phoenix.platform.common.enums;

public enum InvoiceType {
}
