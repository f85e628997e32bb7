// Stand-in for the seller invoice service's client (not served): model PrintSaleListRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class PrintSaleListRequest {

    private List<Long> invoiceIds;
    private String printContent;
    private String deviceUn;
    private String terminalUn;
    private List<String> supportService;
}
