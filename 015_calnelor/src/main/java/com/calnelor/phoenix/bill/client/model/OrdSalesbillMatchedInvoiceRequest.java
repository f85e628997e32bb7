/*
 * Carries amounts with and without tax and the tax for one bill id, all as BigDecimal.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OrdSalesbillMatchedInvoiceRequest {
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private Long salesBillId;
    private BigDecimal tax;
}
