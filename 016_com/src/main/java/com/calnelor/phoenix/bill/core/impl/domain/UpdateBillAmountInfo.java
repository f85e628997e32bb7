package com.calnelor.phoenix.bill.core.impl.domain;

import lombok.Data;

import java.math.BigDecimal;

/**
 * A bill's new totals after its items were updated.
 */
@Data
public class UpdateBillAmountInfo {

    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
}
