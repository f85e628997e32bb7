/*
 * Splits a bill item by a tax-inclusive amount limit, reusing the default splitting flow and
 * overriding the steps that measure and rebuild amounts. Limit checks compare the amount with tax,
 * less the discount with tax, against the limit. The without-tax and tax figures of pieces and of
 * the last remainder are derived from the with-tax figures at the item's tax rate.
 */
package com.calnelor.phoenix.split.service.impl;

import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.springframework.stereotype.Service;

@Service
public class SplitBillItemByAmountWithTaxServiceImpl extends DefaultSplitBillItemAmountServiceImpl {

    /**
     * Sets the piece's discount first, then caps the piece's net with-tax amount at the limit.
     */
    @Override
    protected void reCalculateAmount(BigDecimal limitAmount,
                                     SplitRule rule,
                                     ItemAmountInfo itemAmountInfo,
                                     ItemAmountInfo result) {
        result.setDiscountWithTax(itemAmountInfo.getDiscountWithTax());
        // The discount is converted with zero deductions, while the amount itself uses the item's
        // deductions.
        result.setDiscountWithoutTax(calculateAmountWithoutTaxByAmountWithTax(result.getDiscountWithTax(), result.getTaxRate(), BigDecimal.ZERO));
        result.setDiscountTax(calculateTaxAmount(result.getDiscountWithTax(), result.getDiscountWithoutTax()));

        if (result.getAmountWithTax().subtract(result.getDiscountWithTax()).compareTo(limitAmount) > 0) {
            // With limit 1000, discount 50 and amount with tax 1200, the net of 1150 is over the
            // limit, so the amount with tax becomes 1050.00 and the net equals the limit.
            BigDecimal splitAmountWithTax = limitAmount.add(result.getDiscountWithTax()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal splitAmountWithoutTax = calculateAmountWithoutTaxByAmountWithTax(splitAmountWithTax, result.getTaxRate(), result.getDeductions());
            BigDecimal splitTaxAmount = calculateTaxAmount(splitAmountWithTax, splitAmountWithoutTax);

            result.setAmountWithTax(splitAmountWithTax);
            result.setAmountWithoutTax(splitAmountWithoutTax);
            result.setTaxAmount(splitTaxAmount);

            // Unit price or quantity is reworked only when the amount was capped, so it follows
            // the new amount.
            processUnitPriceOrQuantity(rule, result);
        }
    }

    /**
     * True when the remainder's with-tax discount is smaller than the piece's.
     */
    @Override
    protected boolean leftDiscountAmountLtSplitDiscountAmount(ItemAmountInfo itemAmountInfo, ItemAmountInfo result) {
        return itemAmountInfo.getDiscountWithTax().compareTo(result.getDiscountWithTax()) < 0;
    }

    /**
     * Derives the remainder's without-tax amount, tax and discount split from its with-tax figures
     * before the base step runs on it.
     */
    @Override
    protected void processLastItemUnitPriceAndQuantity(ItemAmountInfo itemAmountInfo, boolean hasQuantity, SplitRule rule) {
        BigDecimal amountWithoutTax = calculateAmountWithoutTaxByAmountWithTax(itemAmountInfo.getAmountWithTax(), itemAmountInfo.getTaxRate(), itemAmountInfo.getDeductions());
        BigDecimal taxAmount = calculateTaxAmount(itemAmountInfo.getAmountWithTax(), amountWithoutTax);
        BigDecimal discountWithoutTax = calculateAmountWithoutTaxByAmountWithTax(itemAmountInfo.getDiscountWithTax(), itemAmountInfo.getTaxRate(), BigDecimal.ZERO);
        BigDecimal discountTax = calculateTaxAmount(itemAmountInfo.getDiscountWithTax(), discountWithoutTax);

        itemAmountInfo.setAmountWithoutTax(amountWithoutTax);
        itemAmountInfo.setTaxAmount(taxAmount);
        itemAmountInfo.setDiscountWithoutTax(discountWithoutTax);
        itemAmountInfo.setDiscountTax(discountTax);

        super.processLastItemUnitPriceAndQuantity(itemAmountInfo, hasQuantity, rule);
    }

    /**
     * Tax is the plain difference, so any rounding from the without-tax figure ends up in the tax.
     */
    private BigDecimal calculateTaxAmount(BigDecimal amountWithTax, BigDecimal amountWithoutTax) {
        return amountWithTax.subtract(amountWithoutTax);
    }

    /**
     * Computes (with tax + deductions x rate) / (1 + rate) to 2 places, half up: 113 at rate 0.13
     * with no deductions gives 100.00, and with deductions of 10 it gives 114.3 / 1.13 = 101.15.
     */
    private BigDecimal calculateAmountWithoutTaxByAmountWithTax(BigDecimal amountWithTax, BigDecimal taxRate, BigDecimal deductions) {
        return amountWithTax.add(deductions.multiply(taxRate))
                .divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP);
    }

    /**
     * Cuts the first piece and deducts it at once, which leaves originalItem as the remainder.
     */
    @Override
    protected ItemAmountInfo splitFirstItemAmountInfo(SplitRule rule, ItemAmountInfo originalItem, BigDecimal limitAmount) {
        ItemAmountInfo newItem = originalItem.createItemAmountByAmountWithTax(rule, limitAmount);
        deductSplitItemAmount(rule, originalItem, newItem);
        return newItem;
    }

    /**
     * A net equal to the limit is not over it; only a net strictly above the limit needs another
     * cut.
     */
    @Override
    protected boolean gtLimitAmount(ItemAmountInfo itemAmountInfo, BigDecimal limitAmount) {
        return itemAmountInfo.getAmountWithTax().subtract(itemAmountInfo.getDiscountWithTax()).compareTo(limitAmount) > 0;
    }
}
