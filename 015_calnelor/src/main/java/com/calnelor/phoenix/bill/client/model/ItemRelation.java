/*
 * Mutable holder pairing a sales bill and one of its items with an amount; Lombok generates every
 * getter and setter.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class ItemRelation {
    private Long salesbillId;
    private String salesbillNo;
    private Long salesbillItemId;
    private String salesbillItemNo;
    /**
     * BigDecimal keeps the decimal amount exact, unlike double.
     */
    private BigDecimal billAmountWithTax;
}
