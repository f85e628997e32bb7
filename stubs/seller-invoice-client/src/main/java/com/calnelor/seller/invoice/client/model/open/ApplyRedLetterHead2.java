// Stand-in for the seller invoice service's client (not served): open API model ApplyRedLetterHead2, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import com.calnelor.seller.invoice.client.model.BillItem;
import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * Lombok data holder for one red letter application; taxRate is text, amounts BigDecimal.
 */
@Data
public class ApplyRedLetterHead2 {

    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private Integer applyReason;
    private String applySerialNo;
    private String buyerName;
    private String buyerTaxNo;
    private List<ApplyRedLetterDetail2> details;
    private String oilMemo;
    private String originalDateIssued;
    private String originalInvoiceCode;
    private String originalInvoiceNo;
    private String originalInvoiceType;
    private String sellerName;
    private String sellerTaxNo;
    private String specialType;
    private String specialTypeApplyReason;
    private BigDecimal taxAmount;
    private String taxRate;
}
