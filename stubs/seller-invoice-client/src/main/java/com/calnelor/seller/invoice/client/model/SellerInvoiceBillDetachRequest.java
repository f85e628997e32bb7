// Stand-in for the seller invoice service's client (not served): model SellerInvoiceBillDetachRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class SellerInvoiceBillDetachRequest {

    private List<Long> batchNoList;
    private List<Long> salesbillIdList;
}
