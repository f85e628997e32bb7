// Stand-in for the seller invoice service's client (not served): model SendEinvoiceEmailRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class SendEinvoiceEmailRequest {

    private List<String> emailList;
    private List<Long> includes;
    private Boolean isAllSelected;
}
