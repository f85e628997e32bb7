// Stand-in for the seller invoice service's client (not served): open API model QueryTaxNoForPreInvoiceTaxWareRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import java.util.List;
import java.util.Set;
import lombok.Data;

@Data
public class QueryTaxNoForPreInvoiceTaxWareRequest {

    private List<String> taxNums;
}
