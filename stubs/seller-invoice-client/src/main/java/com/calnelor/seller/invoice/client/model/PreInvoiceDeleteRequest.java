// Stand-in for the seller invoice service's client (not served): model PreInvoiceDeleteRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class PreInvoiceDeleteRequest {

    private List<Long> batchNos;
    private Boolean releaseBillFlag;
}
