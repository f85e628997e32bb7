// Stand-in for the seller invoice service's client (not served): model PreInvoiceDetail, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class PreInvoiceDetail {

    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private String cargoName;
    private BigDecimal discountTax;
    private BigDecimal discountWithTax;
    private BigDecimal discountWithoutTax;
    private String itemSpec;
    private BigDecimal quantity;
    private String quantityUnit;
    private BigDecimal taxAmount;
    private BigDecimal taxRate;
    private BigDecimal unitPrice;
}
