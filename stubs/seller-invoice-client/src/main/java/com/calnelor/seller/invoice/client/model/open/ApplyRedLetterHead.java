// Stand-in for the seller invoice service's client (not served): open API model ApplyRedLetterHead, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import com.calnelor.seller.invoice.client.model.BillItem;
import java.util.List;
import lombok.Data;

@Data
public class ApplyRedLetterHead {

    private InvoiceAmount amount;
    private Integer applicationReason;
    private String applySerialNo;
    private String buyerName;
    private String buyerTaxNo;
    private List<RedLetterDetail<ApplyRedLetterDetailAmount>> details;
    private String oilMemo;
    private String originDateIssued;
    private String originInvoiceCode;
    private String originInvoiceNo;
    private String originInvoiceType;
    private String sellerName;
    private String sellerTaxNo;
    private String specialType;
    private String specialTypeApplyReason;
}
