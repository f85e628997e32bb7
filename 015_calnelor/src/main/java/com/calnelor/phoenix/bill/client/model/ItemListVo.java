/*
 * One goods row from a goods query; code, name, spec, unit, tax codes and flags are text, while
 * tax rate and unit price are BigDecimal, so they keep exact decimal values.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ItemListVo {
    private String goodsTaxNo;
    private String itemCode;
    private String itemName;
    private String itemSpec;
    private String quantityUnit;
    private String taxConvertCode;
    private String taxPre;
    private String taxPreCon;
    private BigDecimal taxRate;
    private BigDecimal unitPrice;
    private String zeroTax;
}
