/*
 * Lombok @Data body for the lock endpoint, holding a lock flag and a list of invoices.
 */
package com.calnelor.phoenix.rednotification.model;

import java.util.List;

import lombok.Data;

@Data
public class LockInvoiceRequest {
    private Integer lockFlag;
    private List<InvoiceCodeNoDTO> invoices;
}
