// Stand-in for the seller invoice service's client (not served): open API model InvoiceAmount, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class InvoiceAmount {

    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private String taxRate;
}
