// Stand-in for the seller invoice service's client (not served): model ModifyInvoiceBySalesRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class ModifyInvoiceBySalesRequest {

    private List<ModifyInvoiceBySalesRequest> bizorderInfos;
    private List<Long> invoiceIds;
    private String matchStatus;
    private String salesbillId;
    private String salesbillNo;
    private String systemOrig;
}
