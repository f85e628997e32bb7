/*
 * Lombok generates accessors, equals and both constructors for these three invoice identifier
 * strings, which stay null after the no-args constructor.
 */
package com.calnelor.phoenix.redletter.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class InvoiceCodeNo {
    private String allElectricInvoiceNo;
    private String invoiceCode;
    private String invoiceNo;
}
