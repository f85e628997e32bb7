// Stand-in for the seller invoice service's client (not served): model DetailInfo, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class DetailInfo {

    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal discountTax;
    private BigDecimal discountWithTax;
    private BigDecimal discountWithoutTax;
    private BigDecimal innerDiscountTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerPrepayAmountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private BigDecimal outterDiscountTax;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal outterDiscountWithoutTax;
    private BigDecimal outterPrepayAmountTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;
    private Long salesBillId;
    private Long salesBillItemId;
    private BigDecimal taxAmount;
}
