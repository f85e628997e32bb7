// Stand-in for the seller invoice service's client (not served): open API v2 pre-invoice model PreInvoiceDetail, written from its callers.
package com.calnelor.seller.invoice.client.model.open.v2.pre;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

@Data
public class PreInvoiceDetail {

    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal deduction;
    private DetailExtendedAttrs detailExtendedAttrs;
    private String discountAmountWithTax;
    private String discountAmountWithoutTax;
    private String discountTaxAmount;
    private String goodsTaxNo;
    private String itemCode;
    private String itemName;
    private String preInvoiceDetailId;
    private Long preInvoiceId;
    private BigDecimal quantity;
    private String specifications;
    private BigDecimal taxAmount;
    private String taxPre;
    private String taxPreCon;
    private String taxRate;
    private String unit;
    private BigDecimal unitPrice;
    private Date updateTime;
    private String zeroTax;
}
