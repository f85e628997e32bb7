/*
 * Adds the monetary amounts and the quantity of each listed item onto a target item, updating the
 * target in place.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.utils;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

public class ItemUtil {
    /**
     * Each of twenty BigDecimal fields is summed in the same way. A null value on a listed item
     * counts as zero, but the target's fields must already be non-null because add is called on
     * them. Example: a target amountWithTax of 0 plus items holding 100 and null ends at 100. If
     * the target itself is in the list, its values are added to themselves: 10 becomes 20.
     * BigDecimal addition keeps the larger scale, so 1.5 plus 2.25 gives 3.75.
     */
    public static void calculateAmountSum(List<OrdSalesbillItemEntity> itemEntities, OrdSalesbillItemEntity targetItem) {
        itemEntities.forEach(item -> {
            targetItem.setAmountWithTax(targetItem.getAmountWithTax().add(Optional.ofNullable(item.getAmountWithTax()).orElse(BigDecimal.ZERO)));
            targetItem.setAmountWithoutTax(targetItem.getAmountWithoutTax().add(Optional.ofNullable(item.getAmountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setTaxAmount(targetItem.getTaxAmount().add(Optional.ofNullable(item.getTaxAmount()).orElse(BigDecimal.ZERO)));
            targetItem.setFreezeAmountWithTax(targetItem.getFreezeAmountWithTax().add(Optional.ofNullable(item.getFreezeAmountWithTax()).orElse(BigDecimal.ZERO)));
            targetItem.setFreezeAmountWithoutTax(targetItem.getFreezeAmountWithoutTax().add(Optional.ofNullable(item.getFreezeAmountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setFreezeAmountTaxAmount(targetItem.getFreezeAmountTaxAmount().add(Optional.ofNullable(item.getFreezeAmountTaxAmount()).orElse(BigDecimal.ZERO)));
            targetItem.setDeductions(targetItem.getDeductions().add(Optional.ofNullable(item.getDeductions()).orElse(BigDecimal.ZERO)));
            //预收款 折扣
            targetItem.setInnerPrepayAmountWithTax(targetItem.getInnerPrepayAmountWithTax().add(Optional.ofNullable(item.getInnerPrepayAmountWithTax()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerPrepayAmountTax(targetItem.getInnerPrepayAmountTax().add(Optional.ofNullable(item.getInnerPrepayAmountTax()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerPrepayAmountWithoutTax(targetItem.getInnerPrepayAmountWithoutTax().add(Optional.ofNullable(item.getInnerPrepayAmountWithoutTax()).orElse(BigDecimal.ZERO)));

            // The inner discount, outer discount and outer prepay triples follow the same
            // null-as-zero rule as the amounts above.
            targetItem.setInnerDiscountWithTax(targetItem.getInnerDiscountWithTax().add(Optional.ofNullable(item.getInnerDiscountWithTax()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerDiscountWithoutTax(targetItem.getInnerDiscountWithoutTax().add(Optional.ofNullable(item.getInnerDiscountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setInnerDiscountTax(targetItem.getInnerDiscountTax().add(Optional.ofNullable(item.getInnerDiscountTax()).orElse(BigDecimal.ZERO)));

            targetItem.setOuterDiscountTax(targetItem.getOuterDiscountTax().add(Optional.ofNullable(item.getOuterDiscountTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOuterDiscountWithoutTax(targetItem.getOuterDiscountWithoutTax().add(Optional.ofNullable(item.getOuterDiscountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOuterDiscountWithTax(targetItem.getOuterDiscountWithTax().add(Optional.ofNullable(item.getOuterDiscountWithTax()).orElse(BigDecimal.ZERO)));

            targetItem.setOuterPrepayAmountTax(targetItem.getOuterPrepayAmountTax().add(Optional.ofNullable(item.getOuterPrepayAmountTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOuterPrepayAmountWithoutTax(targetItem.getOuterPrepayAmountWithoutTax().add(Optional.ofNullable(item.getOuterPrepayAmountWithoutTax()).orElse(BigDecimal.ZERO)));
            targetItem.setOuterPrepayAmountWithTax(targetItem.getOuterPrepayAmountWithTax().add(Optional.ofNullable(item.getOuterPrepayAmountWithTax()).orElse(BigDecimal.ZERO)));

            // Quantity is accumulated like money, so the target ends with the total quantity: a
            // target of 0 with items of 2 and 3 becomes 5.
            targetItem.setQuantity(targetItem.getQuantity().add(Optional.ofNullable(item.getQuantity()).orElse(BigDecimal.ZERO)));
        });
    }
}
