/*
 * Adds up the monetary and quantity fields of sales bill items, changing the target item in place.
 * Each method works on the same twenty fields: three core amounts (with tax, without tax, tax),
 * then the abandon-freeze amounts, deductions, inner and outer prepay and discount amounts, and
 * quantity. addQuantityOfTwoItem folds one item into another pair by pair. calculateAmountSum
 * folds a whole list into a target whose fields must already be non-null. initZeroAmountItem
 * prepares such a target by zeroing every field, so the usual order is initZeroAmountItem first,
 * then calculateAmountSum.
 */
package com.calnelor.phoenix.bill.component.baianju.util;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

/**
 * 明细相关计算
 */
public class ItemUtil {
    /**
     * 将 y 的金额及数量累加到 x 上
     *
     * @param x 累加目标明细
     * @param y 被累加明细
     * @return 累加后的 x
     */
    public static OrdSalesbillItemVO addQuantityOfTwoItem(OrdSalesbillItemVO x, OrdSalesbillItemVO y) {
        // The three core amounts are added without null checks, so both x and y must carry
        // non-null amountWithTax, amountWithoutTax and taxAmount. A null in any of them throws
        // NullPointerException, possibly after earlier fields of x were already updated.
        x.setAmountWithTax(x.getAmountWithTax().add(y.getAmountWithTax()));
        x.setAmountWithoutTax(x.getAmountWithoutTax().add(y.getAmountWithoutTax()));
        x.setTaxAmount(x.getTaxAmount().add(y.getTaxAmount()));
        // Each optional field below follows the same three cases: if y's value is null, x keeps
        // its own value, even when that is null; if only x's value is null, x takes y's; otherwise
        // the two are summed. Example: x deductions null and y 5 gives 5, x 3 and y null stays 3,
        // x 3 and y 5 gives 8.
        if (null != y.getAbandonFreezeAmountWithTax()) {
            if (null != x.getAbandonFreezeAmountWithTax()) {
                x.setAbandonFreezeAmountWithTax(x.getAbandonFreezeAmountWithTax().add(y.getAbandonFreezeAmountWithTax()));
            } else {
                // Taking y's value by reference is harmless because BigDecimal is immutable, so
                // later additions on x create new objects and never alter y.
                x.setAbandonFreezeAmountWithTax(y.getAbandonFreezeAmountWithTax());
            }
        }
        if (null != y.getAbandonFreezeAmountWithoutTax()) {
            if (null != x.getAbandonFreezeAmountWithoutTax()) {
                x.setAbandonFreezeAmountWithoutTax(x.getAbandonFreezeAmountWithoutTax().add(y.getAbandonFreezeAmountWithoutTax()));
            } else {
                x.setAbandonFreezeAmountWithoutTax(y.getAbandonFreezeAmountWithoutTax());
            }
        }
        if (null != y.getAbandonFreezeAmountTaxAmount()) {
            if (null != x.getAbandonFreezeAmountTaxAmount()) {
                x.setAbandonFreezeAmountTaxAmount(x.getAbandonFreezeAmountTaxAmount().add(y.getAbandonFreezeAmountTaxAmount()));
            } else {
                x.setAbandonFreezeAmountTaxAmount(y.getAbandonFreezeAmountTaxAmount());
            }
        }
        if (null != y.getDeductions()) {
            if (null != x.getDeductions()) {
                x.setDeductions(x.getDeductions().add(y.getDeductions()));
            } else {
                x.setDeductions(y.getDeductions());
            }
        }
        // The inner prepay and discount groups, and the outer ones after them, are kept as three
        // separate totals (with tax, without tax, tax). Each is summed on its own, and none is
        // recomputed from the other two.
        if (null != y.getInnerPrepayAmountWithTax()) {
            if (null != x.getInnerPrepayAmountWithTax()) {
                x.setInnerPrepayAmountWithTax(x.getInnerPrepayAmountWithTax().add(y.getInnerPrepayAmountWithTax()));
            } else {
                x.setInnerPrepayAmountWithTax(y.getInnerPrepayAmountWithTax());
            }
        }
        if (null != y.getInnerPrepayAmountTax()) {
            if (null != x.getInnerPrepayAmountTax()) {
                x.setInnerPrepayAmountTax(x.getInnerPrepayAmountTax().add(y.getInnerPrepayAmountTax()));
            } else {
                x.setInnerPrepayAmountTax(y.getInnerPrepayAmountTax());
            }
        }
        if (null != y.getInnerPrepayAmountWithoutTax()) {
            if (null != x.getInnerPrepayAmountWithoutTax()) {
                x.setInnerPrepayAmountWithoutTax(x.getInnerPrepayAmountWithoutTax().add(y.getInnerPrepayAmountWithoutTax()));
            } else {
                x.setInnerPrepayAmountWithoutTax(y.getInnerPrepayAmountWithoutTax());
            }
        }
        if (null != y.getInnerDiscountWithTax()) {
            if (null != x.getInnerDiscountWithTax()) {
                x.setInnerDiscountWithTax(x.getInnerDiscountWithTax().add(y.getInnerDiscountWithTax()));
            } else {
                x.setInnerDiscountWithTax(y.getInnerDiscountWithTax());
            }
        }
        if (null != y.getInnerDiscountWithoutTax()) {
            if (null != x.getInnerDiscountWithoutTax()) {
                x.setInnerDiscountWithoutTax(x.getInnerDiscountWithoutTax().add(y.getInnerDiscountWithoutTax()));
            } else {
                x.setInnerDiscountWithoutTax(y.getInnerDiscountWithoutTax());
            }
        }
        if (null != y.getInnerDiscountTax()) {
            if (null != x.getInnerDiscountTax()) {
                x.setInnerDiscountTax(x.getInnerDiscountTax().add(y.getInnerDiscountTax()));
            } else {
                x.setInnerDiscountTax(y.getInnerDiscountTax());
            }
        }
        if (null != y.getOutterDiscountTax()) {
            if (null != x.getOutterDiscountTax()) {
                x.setOutterDiscountTax(x.getOutterDiscountTax().add(y.getOutterDiscountTax()));
            } else {
                x.setOutterDiscountTax(y.getOutterDiscountTax());
            }
        }
        if (null != y.getOutterDiscountWithoutTax()) {
            if (null != x.getOutterDiscountWithoutTax()) {
                x.setOutterDiscountWithoutTax(x.getOutterDiscountWithoutTax().add(y.getOutterDiscountWithoutTax()));
            } else {
                x.setOutterDiscountWithoutTax(y.getOutterDiscountWithoutTax());
            }
        }
        if (null != y.getOutterDiscountWithTax()) {
            if (null != x.getOutterDiscountWithTax()) {
                x.setOutterDiscountWithTax(x.getOutterDiscountWithTax().add(y.getOutterDiscountWithTax()));
            } else {
                x.setOutterDiscountWithTax(y.getOutterDiscountWithTax());
            }
        }
        if (null != y.getOutterPrepayAmountTax()) {
            if (null != x.getOutterPrepayAmountTax()) {
                x.setOutterPrepayAmountTax(x.getOutterPrepayAmountTax().add(y.getOutterPrepayAmountTax()));
            } else {
                x.setOutterPrepayAmountTax(y.getOutterPrepayAmountTax());
            }
        }
        if (null != y.getOutterPrepayAmountWithoutTax()) {
            if (null != x.getOutterPrepayAmountWithoutTax()) {
                x.setOutterPrepayAmountWithoutTax(x.getOutterPrepayAmountWithoutTax().add(y.getOutterPrepayAmountWithoutTax()));
            } else {
                x.setOutterPrepayAmountWithoutTax(y.getOutterPrepayAmountWithoutTax());
            }
        }
        if (null != y.getOutterPrepayAmountWithTax()) {
            if (null != x.getOutterPrepayAmountWithTax()) {
                x.setOutterPrepayAmountWithTax(x.getOutterPrepayAmountWithTax().add(y.getOutterPrepayAmountWithTax()));
            } else {
                x.setOutterPrepayAmountWithTax(y.getOutterPrepayAmountWithTax());
            }
        }
        // Quantity uses the same null rules as the amounts, so merging in an item that has no
        // quantity leaves x's quantity as it was.
        if (null != y.getQuantity()) {
            if (null != x.getQuantity()) {
                x.setQuantity(x.getQuantity().add(y.getQuantity()));
            } else {
                x.setQuantity(y.getQuantity());
            }
        }
        // x is returned as the same changed object and y is never modified, so the method fits
        // reduce((a, b) -> addQuantityOfTwoItem(a, b)). With that form the first element becomes
        // the accumulator and is itself changed.
        return x;
    }

    /**
     * Sets all twenty summed fields to zero so the item can serve as the accumulator for
     * calculateAmountSum, which reads each of these fields from its target without a null check.
     * Fields outside this set are left untouched.
     */
    public static void initZeroAmountItem(OrdSalesbillItemVO res) {
        res.setAmountWithTax(BigDecimal.ZERO);
        res.setAmountWithoutTax(BigDecimal.ZERO);
        res.setTaxAmount(BigDecimal.ZERO);
        res.setAbandonFreezeAmountTaxAmount(BigDecimal.ZERO);
        res.setAbandonFreezeAmountWithoutTax(BigDecimal.ZERO);
        res.setAbandonFreezeAmountWithTax(BigDecimal.ZERO);
        res.setDeductions(BigDecimal.ZERO);
        res.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        res.setInnerPrepayAmountTax(BigDecimal.ZERO);
        res.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        res.setInnerDiscountWithTax(BigDecimal.ZERO);
        res.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        res.setInnerDiscountTax(BigDecimal.ZERO);
        res.setOutterDiscountTax(BigDecimal.ZERO);
        res.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        res.setOutterDiscountWithTax(BigDecimal.ZERO);
        res.setOutterPrepayAmountTax(BigDecimal.ZERO);
        res.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
        res.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        res.setQuantity(BigDecimal.ZERO);

    }

    /**
     * Adds every item's twenty fields onto targetItem and treats a null value on an item as zero.
     * A null on targetItem itself throws NullPointerException, so the target must be prepared
     * first, for example with initZeroAmountItem. An empty list leaves the target unchanged, and a
     * null list throws.
     */
    public static void calculateAmountSum(List<OrdSalesbillItemVO> itemEntities,OrdSalesbillItemVO targetItem){
        // The target is updated in place, once per item, and since only addition is used the item
        // order does not change the result. Example: a zeroed target with items whose
        // amountWithTax are 10 and null ends with amountWithTax 10.
        itemEntities.forEach((item) -> {
            // Optional.ofNullable(...).orElse(ZERO) turns a missing item amount into zero, while
            // the target getter on the left has no such guard.
            targetItem.setAmountWithTax(targetItem.getAmountWithTax().add(Optional.ofNullable(item.getAmountWithTax()).orElse(BigDecimal.ZERO)));
            targetItem.setAmountWithoutTax(targetItem.getAmountWithoutTax().add(Optional.ofNullable(item.getAmountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setTaxAmount(targetItem.getTaxAmount().add(Optional.ofNullable(item.getTaxAmount()).orElse(BigDecimal.ZERO)));
            // Unlike addQuantityOfTwoItem, which copies y's value when x's is null, this path
            // needs every target field to be non-null already, including these optional
            // abandon-freeze amounts.
            targetItem.setAbandonFreezeAmountTaxAmount(targetItem.getAbandonFreezeAmountTaxAmount().add(Optional.ofNullable(item.getAbandonFreezeAmountTaxAmount()).orElse(BigDecimal.ZERO)));
            targetItem.setAbandonFreezeAmountWithTax(targetItem.getAbandonFreezeAmountWithTax().add(Optional.ofNullable(item.getAbandonFreezeAmountWithTax()).orElse(BigDecimal.ZERO)));
            targetItem.setAbandonFreezeAmountWithoutTax(targetItem.getAbandonFreezeAmountWithoutTax().add(Optional.ofNullable(item.getAbandonFreezeAmountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setDeductions(targetItem.getDeductions().add(Optional.ofNullable(item.getDeductions()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerPrepayAmountWithTax(targetItem.getInnerPrepayAmountWithTax().add(Optional.ofNullable(item.getInnerPrepayAmountWithTax()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerPrepayAmountTax(targetItem.getInnerPrepayAmountTax().add(Optional.ofNullable(item.getInnerPrepayAmountTax()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerPrepayAmountWithoutTax(targetItem.getInnerPrepayAmountWithoutTax().add(Optional.ofNullable(item.getInnerPrepayAmountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerDiscountWithTax(targetItem.getInnerDiscountWithTax().add(Optional.ofNullable(item.getInnerDiscountWithTax()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerDiscountWithoutTax(targetItem.getInnerDiscountWithoutTax().add(Optional.ofNullable(item.getInnerDiscountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerDiscountTax(targetItem.getInnerDiscountTax().add(Optional.ofNullable(item.getInnerDiscountTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOutterDiscountTax(targetItem.getOutterDiscountTax().add(Optional.ofNullable(item.getOutterDiscountTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOutterDiscountWithoutTax(targetItem.getOutterDiscountWithoutTax().add(Optional.ofNullable(item.getOutterDiscountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOutterDiscountWithTax(targetItem.getOutterDiscountWithTax().add(Optional.ofNullable(item.getOutterDiscountWithTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOutterPrepayAmountTax(targetItem.getOutterPrepayAmountTax().add(Optional.ofNullable(item.getOutterPrepayAmountTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOutterPrepayAmountWithoutTax(targetItem.getOutterPrepayAmountWithoutTax().add(Optional.ofNullable(item.getOutterPrepayAmountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOutterPrepayAmountWithTax(targetItem.getOutterPrepayAmountWithTax().add(Optional.ofNullable(item.getOutterPrepayAmountWithTax()).orElse(BigDecimal.ZERO)));
            // Quantity is added with the same null-as-zero rule, so items without a quantity add
            // nothing.
            targetItem.setQuantity(targetItem.getQuantity().add(Optional.ofNullable(item.getQuantity()).orElse(BigDecimal.ZERO)));
        });

    }
}
