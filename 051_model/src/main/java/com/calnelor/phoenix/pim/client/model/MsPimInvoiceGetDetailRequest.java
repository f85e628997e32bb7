/*
 * Holds only an invoice id. The fluent invoiceId setter returns this so the request can be built
 * inline.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

@Data
public class MsPimInvoiceGetDetailRequest {

    private Long invoiceId;

    public MsPimInvoiceGetDetailRequest invoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
        return this;
    }
}
