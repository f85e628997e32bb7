package com.calnelor.adapter.model;

import java.util.Arrays;

/**
 * Bill main fields whose receipt-server name differs from the bill entity's name: receipt name to
 * entity name. A name not listed is the same on both sides.
 */
public enum MainMapping {
    id("id", "salesbillId"),
    billNo("billNo", "salesbillNo"),
    originBillNo("originBillNo", "originSalesbillNo"),
    billType("billType", "salesbillType"),
    freezeAmountWithTax("freezeAmountWithTax", "abandonFreezeAmountWithTax"),
    freezeAmountWithoutTax("freezeAmountWithoutTax", "abandonFreezeAmountWithoutTax"),
    freezeAmountTaxAmount("freezeAmountTaxAmount", "abandonFreezeAmountTaxAmount"),
    outerDiscountApportionWithTax("outerDiscountApportionWithTax", "outterDiscountWithTax"),
    outerDiscountApportionWithoutTax("outerDiscountApportionWithoutTax", "outterDiscountWithoutTax"),
    innerDiscountApportionWithTax("innerDiscountApportionWithTax", "innerDiscountWithTax"),
    innerDiscountApportionWithoutTax("innerDiscountApportionWithoutTax", "innerDiscountWithoutTax"),
    outerPrepayApportionWithTax("outerPrepayApportionWithTax", "outterPrepayAmountWithTax"),
    outerPrepayApportionWithoutTax("outerPrepayApportionWithoutTax", "outterPrepayAmountWithoutTax"),
    innerPrepayApportionWithTax("innerPrepayApportionWithTax", "innerPrepayAmountWithTax"),
    innerPrepayApportionWithoutTax("innerPrepayApportionWithoutTax", "innerPrepayAmountWithoutTax"),
    modifyStatus("modifyStatus", "modifyMark"),
    redInvIssueReason("redInvIssueReason", "makingReason");

    private final String from;

    private final String to;

    MainMapping(String from, String to) {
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
