// Stand-in for the seller invoice service's client (not served): update model UpdatePreInvoiceAndInvoiceExtFieldsRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.update;

import java.util.List;
import lombok.Data;

@Data
public class UpdatePreInvoiceAndInvoiceExtFieldsRequest {

    private List<FieldAndValue> itemFieldMessages;
    private List<FieldAndValue> mainFieldMessages;
    private List<Long> billIds;
    private List<Long> billItemIds;
}
