// Stand-in for the seller invoice service's client (not served): model UpdateInvoiceItemPreReverseAmountRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class UpdateInvoiceItemPreReverseAmountRequest {

    /**
     * The amounts about to be reversed on one row of the original invoice.
     */
    @Data
    public static class ItemAmountInfo {
        private Integer rowNum;
        private BigDecimal quantity;
        private BigDecimal amountWithoutTax;
        private BigDecimal taxAmount;
        private BigDecimal amountWithTax;
    }
}
