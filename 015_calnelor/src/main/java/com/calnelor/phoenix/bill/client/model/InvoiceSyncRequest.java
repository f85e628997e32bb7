/*
 * Carries invoice ids together with a header map of arbitrary values.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class InvoiceSyncRequest {
    private Map<String, Object> headers;
    private List<Long> invoiceIds;
}
