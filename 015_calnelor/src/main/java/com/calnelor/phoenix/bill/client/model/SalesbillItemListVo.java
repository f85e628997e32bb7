/*
 * Pairs an error reason text with a tax rate.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SalesbillItemListVo {
    private String errorReason;
    private BigDecimal taxRate;
}
