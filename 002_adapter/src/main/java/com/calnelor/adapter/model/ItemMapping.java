package com.calnelor.adapter.model;

import java.util.Arrays;

/**
 * Bill item fields whose receipt-server name differs from the bill item entity's name: receipt
 * name to entity name. A name not listed is the same on both sides.
 */
public enum ItemMapping {
    id("id", "salesbillItemId"),
    itemNo("itemNo", "salesbillItemNo"),
    billId("billId", "salesbillId"),
    billNo("billNo", "salesbillNo"),
    outerDiscountWithTax("outerDiscountWithTax", "outterDiscountWithTax"),
    outerDiscountWithoutTax("outerDiscountWithoutTax", "outterDiscountWithoutTax"),
    outerDiscountTax("outerDiscountTax", "outterDiscountTax"),
    outerPrepayAmountWithTax("outerPrepayAmountWithTax", "outterPrepayAmountWithTax"),
    outerPrepayAmountWithoutTax("outerPrepayAmountWithoutTax", "outterPrepayAmountWithoutTax"),
    outerPrepayAmountTax("outerPrepayAmountTax", "outterPrepayAmountTax"),
    freezeAmountWithTax("freezeAmountWithTax", "abandonFreezeAmountWithTax"),
    freezeAmountWithoutTax("freezeAmountWithoutTax", "abandonFreezeAmountWithoutTax"),
    freezeAmountTaxAmount("freezeAmountTaxAmount", "abandonFreezeAmountTaxAmount"),
    modifyStatus("modifyStatus", "modifyMark");

    private final String from;

    private final String to;

    ItemMapping(String from, String to) {
        this.from = from;
        this.to = to;
    }

    /**
     * The entity name of a receipt-server field; a name with no mapping, or null, comes back as is.
     */
    public static String getField(String field) {
        return Arrays.stream(values()).filter(m -> m.from.equals(field)).map(m -> m.to).findFirst().orElse(field);
    }
}
