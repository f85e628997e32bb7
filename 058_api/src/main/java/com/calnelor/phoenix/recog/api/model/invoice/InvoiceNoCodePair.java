/*
 * Lombok value holder that pairs an invoice number with its invoice code.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import lombok.Data;

@Data
public class InvoiceNoCodePair {

    private String invoiceNo;

    private String invoiceCode;
}
