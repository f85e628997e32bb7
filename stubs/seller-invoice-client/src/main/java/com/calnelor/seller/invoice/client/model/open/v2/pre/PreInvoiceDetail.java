// Stand-in for the seller invoice service's client (not served): open API v2 pre-invoice model PreInvoiceDetail, written from its callers.
package com.calnelor.seller.invoice.client.model.open.v2.pre;

import java.util.Date;
import lombok.Data;

@Data
public class PreInvoiceDetail {

    private String amountWithTax;
    private String amountWithoutTax;
    private Date createTime;
    private String deduction;
    private DetailExtendedAttrs detailExtendedAttrs;
    private String discountAmountWithTax;
    private String discountAmountWithoutTax;
    private String discountTaxAmount;
    private String goodsTaxNo;
    private String itemCode;
    private String itemName;
    private String preInvoiceDetailId;
    private String preInvoiceId;
    private String quantity;
    private String specifications;
    private String taxAmount;
    private String taxPre;
    private String taxPreCon;
    private String taxRate;
    private String unit;
    private String unitPrice;
    private Date updateTime;
    private String zeroTax;
}
