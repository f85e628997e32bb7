// Stand-in for the seller invoice service's client (not served): open API model ApplyRedLetterDetailAmount, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class ApplyRedLetterDetailAmount {

    private BigDecimal amountWithoutTax;
    private BigDecimal deduction;
    private BigDecimal quantity;
    private BigDecimal taxAmount;
    private String taxRate;
    private BigDecimal unitPrice;
}
