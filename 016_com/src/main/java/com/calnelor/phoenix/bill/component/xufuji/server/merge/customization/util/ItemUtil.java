/*
 * Helpers for accumulating sale bill line amounts: one zeroes every amount field of a line, and
 * the other adds one line's amount fields into another in place. Both cover the same twenty
 * fields. A line zeroed first can therefore take repeated additions without any of its optional
 * fields staying null.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.customization.util;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;

import java.math.BigDecimal;

public class ItemUtil {
    /**
     * Adds y into x field by field, mutating x, returning it and leaving y unchanged. The three
     * core amounts are added without checks, so each must be non-null on both lines. Every other
     * field follows one rule: null in y leaves x as it is, null in x takes y's value, and
     * otherwise the two are summed. For example, deductions of null and 5 give 5, 3 and 5 give 8,
     * and 3 and null stay 3.
     */
    public static OrdSalesbillItemEntity addQuantityOfTwoItem(OrdSalesbillItemEntity x, OrdSalesbillItemEntity y) {
        x.setAmountWithTax(x.getAmountWithTax().add(y.getAmountWithTax()));
        x.setAmountWithoutTax(x.getAmountWithoutTax().add(y.getAmountWithoutTax()));
        x.setTaxAmount(x.getTaxAmount().add(y.getTaxAmount()));
        if (y.getFreezeAmountWithTax() != null) {
            if (x.getFreezeAmountWithTax() != null) {
                x.setFreezeAmountWithTax(x.getFreezeAmountWithTax().add(y.getFreezeAmountWithTax()));
            } else {
                // Taking y's value directly when x is null is enough because BigDecimal is
                // immutable, so the two lines never share mutable state.
                x.setFreezeAmountWithTax(y.getFreezeAmountWithTax());
            }
        }
        if (y.getFreezeAmountWithoutTax() != null) {
            if (x.getFreezeAmountWithoutTax() != null) {
                x.setFreezeAmountWithoutTax(x.getFreezeAmountWithoutTax().add(y.getFreezeAmountWithoutTax()));
            } else {
                x.setFreezeAmountWithoutTax(y.getFreezeAmountWithoutTax());
            }
        }
        if (y.getFreezeAmountTaxAmount() != null) {
            if (x.getFreezeAmountTaxAmount() != null) {
                x.setFreezeAmountTaxAmount(x.getFreezeAmountTaxAmount().add(y.getFreezeAmountTaxAmount()));
            } else {
                x.setFreezeAmountTaxAmount(y.getFreezeAmountTaxAmount());
            }
        }
        // Deductions follow the same rule. A line that was never zeroed still ends with null here
        // if both sides lack the value.
        if (y.getDeductions() != null) {
            if (x.getDeductions() != null) {
                x.setDeductions(x.getDeductions().add(y.getDeductions()));
            } else {
                x.setDeductions(y.getDeductions());
            }
        }
        // The three inner prepay amounts (with tax, tax, and without tax) are each summed
        // separately under the same null rule.
        if (y.getInnerPrepayAmountWithTax() != null) {
            if (x.getInnerPrepayAmountWithTax() != null) {
                x.setInnerPrepayAmountWithTax(x.getInnerPrepayAmountWithTax().add(y.getInnerPrepayAmountWithTax()));
            } else {
                x.setInnerPrepayAmountWithTax(y.getInnerPrepayAmountWithTax());
            }
        }
        if (y.getInnerPrepayAmountTax() != null) {
            if (x.getInnerPrepayAmountTax() != null) {
                x.setInnerPrepayAmountTax(x.getInnerPrepayAmountTax().add(y.getInnerPrepayAmountTax()));
            } else {
                x.setInnerPrepayAmountTax(y.getInnerPrepayAmountTax());
            }
        }
        if (y.getInnerPrepayAmountWithoutTax() != null) {
            if (x.getInnerPrepayAmountWithoutTax() != null) {
                x.setInnerPrepayAmountWithoutTax(x.getInnerPrepayAmountWithoutTax().add(y.getInnerPrepayAmountWithoutTax()));
            } else {
                x.setInnerPrepayAmountWithoutTax(y.getInnerPrepayAmountWithoutTax());
            }
        }
        // Inner discounts are summed under the same null rule, so the merged line keeps the
        // discount totals of both lines.
        if (y.getInnerDiscountWithTax() != null) {
            if (x.getInnerDiscountWithTax() != null) {
                x.setInnerDiscountWithTax(x.getInnerDiscountWithTax().add(y.getInnerDiscountWithTax()));
            } else {
                x.setInnerDiscountWithTax(y.getInnerDiscountWithTax());
            }
        }
        if (y.getInnerDiscountWithoutTax() != null) {
            if (x.getInnerDiscountWithoutTax() != null) {
                x.setInnerDiscountWithoutTax(x.getInnerDiscountWithoutTax().add(y.getInnerDiscountWithoutTax()));
            } else {
                x.setInnerDiscountWithoutTax(y.getInnerDiscountWithoutTax());
            }
        }
        if (y.getInnerDiscountTax() != null) {
            if (x.getInnerDiscountTax() != null) {
                x.setInnerDiscountTax(x.getInnerDiscountTax().add(y.getInnerDiscountTax()));
            } else {
                x.setInnerDiscountTax(y.getInnerDiscountTax());
            }
        }
        // Outer discounts are handled in tax, without-tax, with-tax order, unlike the inner ones.
        // The order has no effect because each field is independent of the others.
        if (y.getOuterDiscountTax() != null) {
            if (x.getOuterDiscountTax() != null) {
                x.setOuterDiscountTax(x.getOuterDiscountTax().add(y.getOuterDiscountTax()));
            } else {
                x.setOuterDiscountTax(y.getOuterDiscountTax());
            }
        }
        if (y.getOuterDiscountWithoutTax() != null) {
            if (x.getOuterDiscountWithoutTax() != null) {
                x.setOuterDiscountWithoutTax(x.getOuterDiscountWithoutTax().add(y.getOuterDiscountWithoutTax()));
            } else {
                x.setOuterDiscountWithoutTax(y.getOuterDiscountWithoutTax());
            }
        }
        if (y.getOuterDiscountWithTax() != null) {
            if (x.getOuterDiscountWithTax() != null) {
                x.setOuterDiscountWithTax(x.getOuterDiscountWithTax().add(y.getOuterDiscountWithTax()));
            } else {
                x.setOuterDiscountWithTax(y.getOuterDiscountWithTax());
            }
        }
        // Outer prepay amounts follow in the same way, each added only when y has a value.
        if (y.getOuterPrepayAmountTax() != null) {
            if (x.getOuterPrepayAmountTax() != null) {
                x.setOuterPrepayAmountTax(x.getOuterPrepayAmountTax().add(y.getOuterPrepayAmountTax()));
            } else {
                x.setOuterPrepayAmountTax(y.getOuterPrepayAmountTax());
            }
        }
        if (y.getOuterPrepayAmountWithoutTax() != null) {
            if (x.getOuterPrepayAmountWithoutTax() != null) {
                x.setOuterPrepayAmountWithoutTax(x.getOuterPrepayAmountWithoutTax().add(y.getOuterPrepayAmountWithoutTax()));
            } else {
                x.setOuterPrepayAmountWithoutTax(y.getOuterPrepayAmountWithoutTax());
            }
        }
        if (y.getOuterPrepayAmountWithTax() != null) {
            if (x.getOuterPrepayAmountWithTax() != null) {
                x.setOuterPrepayAmountWithTax(x.getOuterPrepayAmountWithTax().add(y.getOuterPrepayAmountWithTax()));
            } else {
                x.setOuterPrepayAmountWithTax(y.getOuterPrepayAmountWithTax());
            }
        }
        // Quantity is null-checked like the optional fields, unlike the three core amounts above.
        // Two lines with no quantity therefore still merge and keep null.
        if (y.getQuantity() != null) {
            if (x.getQuantity() != null) {
                x.setQuantity(x.getQuantity().add(y.getQuantity()));
            } else {
                x.setQuantity(y.getQuantity());
            }
        }
        // Returning x gives the method the shape of a BinaryOperator. It can therefore serve
        // directly as a stream reduce step, with the first line collecting all the others.
        return x;
    }

    /**
     * Sets all twenty amount fields of res to zero in place, which turns every null branch of
     * addQuantityOfTwoItem into a plain sum. Fields other than these amounts are left as they
     * were.
     */
    public static void initZeroAmountItem(OrdSalesbillItemEntity res) {
        res.setAmountWithTax(BigDecimal.ZERO);
        res.setAmountWithoutTax(BigDecimal.ZERO);
        res.setTaxAmount(BigDecimal.ZERO);
        res.setFreezeAmountWithTax(BigDecimal.ZERO);
        res.setFreezeAmountWithoutTax(BigDecimal.ZERO);
        res.setFreezeAmountTaxAmount(BigDecimal.ZERO);
        res.setDeductions(BigDecimal.ZERO);
        res.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        res.setInnerPrepayAmountTax(BigDecimal.ZERO);
        res.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        res.setInnerDiscountWithTax(BigDecimal.ZERO);
        res.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        res.setInnerDiscountTax(BigDecimal.ZERO);
        res.setOuterDiscountTax(BigDecimal.ZERO);
        res.setOuterDiscountWithoutTax(BigDecimal.ZERO);
        res.setOuterDiscountWithTax(BigDecimal.ZERO);
        res.setOuterPrepayAmountTax(BigDecimal.ZERO);
        res.setOuterPrepayAmountWithoutTax(BigDecimal.ZERO);
        res.setOuterPrepayAmountWithTax(BigDecimal.ZERO);
        // Quantity is zeroed too, so a zeroed line that receives no additions reports quantity 0
        // rather than null.
        res.setQuantity(BigDecimal.ZERO);
    }
}
