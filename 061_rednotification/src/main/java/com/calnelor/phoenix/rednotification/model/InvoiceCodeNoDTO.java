/*
 * Lombok @Data bean identifying one invoice by its number fields and code.
 */
package com.calnelor.phoenix.rednotification.model;

import lombok.Data;

@Data
public class InvoiceCodeNoDTO {
    private String allElectricInvoiceNo;
    private String invoiceCode;
    private String invoiceNo;
}
