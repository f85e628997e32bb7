// Stand-in for the seller invoice service's client (not served): model PrintSellerInvoiceRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class PrintSellerInvoiceRequest {

    private List<Long> includes;
    private Boolean isAllSelected;
    private String printContent;
    private String deviceUn;
    private String terminalUn;
    private List<String> supportServiceForInv;
}
