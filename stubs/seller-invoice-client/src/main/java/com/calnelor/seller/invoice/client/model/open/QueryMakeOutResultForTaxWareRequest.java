// Stand-in for the seller invoice service's client (not served): open API model QueryMakeOutResultForTaxWareRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.Data;

@Data
public class QueryMakeOutResultForTaxWareRequest {
}
