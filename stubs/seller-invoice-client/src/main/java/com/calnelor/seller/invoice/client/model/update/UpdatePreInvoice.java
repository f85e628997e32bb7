// Stand-in for the seller invoice service's client (not served): update model UpdatePreInvoice, written from its callers.
package com.calnelor.seller.invoice.client.model.update;

import com.calnelor.seller.invoice.client.model.PreInvoiceOperatorInfo;
import com.calnelor.seller.invoice.client.model.PreInvoiceTtitleInfo;
import java.util.List;
import lombok.Data;

@Data
public class UpdatePreInvoice {

    private List<Long> billIds;
    private String businessBillType;
    private String newCompanyName;
    private PreInvoiceOperatorInfo preInvoiceOperatorInfo;
    private PreInvoiceTtitleInfo preInvoiceTtitleInfo;
    private Integer updateType;
}
