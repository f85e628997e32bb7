// Stand-in for the seller invoice service's client (not served): model LockInvoiceRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class LockInvoiceRequest {

    private List<Long> includes;
    private Boolean isAllSelected;
}
