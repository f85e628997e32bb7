/*
 * Static helpers that rebuild the money fields of a SalesbillItem after its tax amount has been
 * adjusted, so that amount with tax equals amount without tax plus tax. One amount is held fixed
 * and the other is derived from it and the new tax. Each unit price is then checked against
 * quantity × price rounded half-up to cents, and recomputed as amount / quantity at 15 decimals
 * only if the check fails. The methods keep no state of their own and can be called in any order;
 * reAllocateAmountTail separately spreads a rounding tail of up to three cents over two amounts.
 */
package com.calnelor.phoenix.bill.services.validator.billitem;

import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillItemAdjustTailByTaxAmtTools {
    private static final Logger logger = LoggerFactory.getLogger(BillItemAdjustTailByTaxAmtTools.class);

    /**
     * Cent-sized steps of either sign added by reAllocateAmountTail; the positive one-, two- and
     * three-cent values are also compared against the absolute total tail to pick a branch.
     */
    public static final BigDecimal THREE_CENT_TAIL = new BigDecimal("0.03");
    public static final BigDecimal TWO_CENT_TAIL = new BigDecimal("0.02");
    public static final BigDecimal ONE_CENT_TAIL = new BigDecimal("0.01");
    public static final BigDecimal NEGATIVE_ONE_CENT_TAIL = new BigDecimal("-0.01");
    public static final BigDecimal NEGATIVE_TWO_CENT_TAIL = new BigDecimal("-0.02");
    public static final BigDecimal NEGATIVE_THREE_CENT_TAIL = new BigDecimal("-0.03");

    // 按照税额算法，金额与单价不符时重新计算单价
    // 不含税金额 = 含税金额 - 税额
    // 单价 = 不含税金额 / 数量
    public static void fillBillItemAmtFieldsByTaxAmtAdjustedQuantity(OrdSalesbillItemEntity srcBillItem, SalesbillItem billItem, BigDecimal adjustedTaxAmount) {
        BigDecimal amountWithTax = billItem.getAmountWithTax();
        // Amount with tax stays fixed and the tax is taken out of it, e.g. 113.00 with tax 13.00
        // leaves 100.00 without tax.
        BigDecimal adjustedAmountWithoutTax = billItem.getAmountWithTax().subtract(adjustedTaxAmount);
        BigDecimal adjustedQuantity = billItem.getQuantity();
        boolean unitPriceChangeFlag = true;
        boolean unitPriceWithTaxChangeFlag = true;
        // Reference prices come from the source entity and quantity from the item, e.g. 3 ×
        // 33.333333 = 99.999999, which rounds to 100.00 and matches 100.00, so the source price is
        // kept.
        BigDecimal checkAmountWithoutTax =  adjustedQuantity.multiply(srcBillItem.getUnitPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal checkAmountWithTax = adjustedQuantity.multiply(srcBillItem.getUnitPriceWithTax()).setScale(2, BigDecimal.ROUND_HALF_UP);
        // compareTo ignores scale, so 100.0 and 100.00 count as equal and no new price is
        // computed.
        if(adjustedAmountWithoutTax.compareTo(checkAmountWithoutTax) !=0 ) {
            // 重新分摊单价
            BigDecimal unitPrice = adjustedAmountWithoutTax.divide(adjustedQuantity, 15, RoundingMode.HALF_UP);
            billItem.setUnitPrice(unitPrice);
            unitPriceChangeFlag = false;
        }
        if (amountWithTax.compareTo(checkAmountWithTax) !=0 ) {
            // 重新分摊含税单价，有可能和单价不符
            BigDecimal unitPriceWithTax = amountWithTax.divide(adjustedQuantity, 15, RoundingMode.HALF_UP);
            billItem.setUnitPriceWithTax(unitPriceWithTax);
            unitPriceWithTaxChangeFlag = false;
        }
        billItem.setAmountWithoutTax(adjustedAmountWithoutTax);
        billItem.setTaxAmount(adjustedTaxAmount);

        // A flag still true means the check matched, so the source entity's price is copied onto
        // the item, replacing whatever price the item carried before.
        if (unitPriceChangeFlag) {
            billItem.setUnitPrice(srcBillItem.getUnitPrice());
        }
        if (unitPriceWithTaxChangeFlag) {
            billItem.setUnitPriceWithTax(srcBillItem.getUnitPriceWithTax());
        }
    }

    /**
     * Mirror of the method above with amount without tax held fixed: amount with tax = amount
     * without tax + adjusted tax, e.g. 100.00 + 13.00 = 113.00.
     */
    public static void fillBillItemAmtFieldsByTaxAmtAdjustedQuantityWithoutTax(OrdSalesbillItemEntity srcBillItem, SalesbillItem billItem, BigDecimal adjustedTaxAmount) {
        BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
        BigDecimal adjustedAmountWithTax = amountWithoutTax.add(adjustedTaxAmount);
        BigDecimal adjustedQuantity = billItem.getQuantity();
        BigDecimal unitPrice = srcBillItem.getUnitPrice();
        BigDecimal unitPriceWithTax = srcBillItem.getUnitPriceWithTax();
        boolean unitPriceChangeFlag = true;
        boolean unitPriceWithTaxChangeFlag = true;

        BigDecimal checkAmountWithoutTax =  adjustedQuantity.multiply(unitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal checkAmountWithTax = adjustedQuantity.multiply(unitPriceWithTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        if(amountWithoutTax.compareTo(checkAmountWithoutTax) !=0 ) {
            // The local is overwritten here, but only the setter matters; unmatched prices are
            // later restored from the source entity, not from this local.
            unitPrice = amountWithoutTax.divide(adjustedQuantity, 15, RoundingMode.HALF_UP);
            billItem.setUnitPrice(unitPrice);
            unitPriceChangeFlag = false;
        }
        if (adjustedAmountWithTax.compareTo(checkAmountWithTax) !=0 ) {
            unitPriceWithTax = adjustedAmountWithTax.divide(adjustedQuantity, 15, RoundingMode.HALF_UP);
            billItem.setUnitPriceWithTax(unitPriceWithTax);
            unitPriceWithTaxChangeFlag = false;
        }
        billItem.setTaxAmount(adjustedTaxAmount);
        billItem.setAmountWithTax(adjustedAmountWithTax);
        if (unitPriceChangeFlag) {
            billItem.setUnitPrice(srcBillItem.getUnitPrice());
        }
        if (unitPriceWithTaxChangeFlag) {
            billItem.setUnitPriceWithTax(srcBillItem.getUnitPriceWithTax());
        }
    }

    /**
     * Price variant: quantity comes from the source entity and both unit prices from the item
     * itself, so a price that passes its check is written back unchanged rather than replaced by
     * the source price.
     */
    public static void fillBillItemAmtFieldsByTaxAmtAdjustedPrice(OrdSalesbillItemEntity srcBillItem, SalesbillItem billItem, BigDecimal adjustedTaxAmount) {
        BigDecimal adjustedAmountWithTax = billItem.getAmountWithTax();
        BigDecimal adjustedAmountWithoutTax = billItem.getAmountWithTax().subtract(adjustedTaxAmount);
        BigDecimal adjustedUnitPrice = billItem.getUnitPrice();
        BigDecimal adjustedUnitPriceWithTax = billItem.getUnitPriceWithTax();
        BigDecimal quantity = srcBillItem.getQuantity();

        // Uses the item's current prices, so this only detects whether the item's own prices still
        // multiply out to the new amounts.
        BigDecimal checkAmountWithoutTax =  quantity.multiply(adjustedUnitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal checkAmountWithTax = quantity.multiply(adjustedUnitPriceWithTax).setScale(2, BigDecimal.ROUND_HALF_UP);
        if(adjustedAmountWithoutTax.compareTo(checkAmountWithoutTax) !=0 ) {
            adjustedUnitPrice = adjustedAmountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
            billItem.setUnitPrice(adjustedUnitPrice);
        }
        if (adjustedAmountWithTax.compareTo(checkAmountWithTax) !=0 ) {
            adjustedUnitPriceWithTax = adjustedAmountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
            billItem.setUnitPriceWithTax(adjustedUnitPriceWithTax);
        }
        billItem.setAmountWithoutTax(adjustedAmountWithoutTax);
        billItem.setTaxAmount(adjustedTaxAmount);
        // Writes the local value, which is either the item's own price or the recomputed one from
        // the branch above.
        billItem.setUnitPrice(adjustedUnitPrice);
        billItem.setUnitPriceWithTax(adjustedUnitPriceWithTax);
    }

    /**
     * Same as the price variant above, except amount without tax is held fixed and amount with tax
     * is rebuilt from it.
     */
    public static void fillBillItemAmtFieldsByTaxAmtAdjustedPriceWithoutTax(OrdSalesbillItemEntity srcBillItem, SalesbillItem billItem, BigDecimal adjustedTaxAmount) {
        BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
        BigDecimal adjustedAmountWithTax = amountWithoutTax.add(adjustedTaxAmount);
        BigDecimal adjustedUnitPrice = billItem.getUnitPrice();
        BigDecimal adjustedUnitPriceWithTax = billItem.getUnitPriceWithTax();
        BigDecimal quantity = srcBillItem.getQuantity();
        BigDecimal checkAmountWithoutTax =  quantity.multiply(adjustedUnitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal checkAmountWithTax = quantity.multiply(adjustedUnitPriceWithTax).setScale(2, BigDecimal.ROUND_HALF_UP);

        if(amountWithoutTax.compareTo(checkAmountWithoutTax) !=0 ) {
            adjustedUnitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
            billItem.setUnitPrice(adjustedUnitPrice);
        }
        if (adjustedAmountWithTax.compareTo(checkAmountWithTax) !=0 ) {
            adjustedUnitPriceWithTax = adjustedAmountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
            billItem.setUnitPriceWithTax(adjustedUnitPriceWithTax);
        }
        billItem.setTaxAmount(adjustedTaxAmount);
        billItem.setAmountWithTax(adjustedAmountWithTax);
        billItem.setUnitPrice(adjustedUnitPrice);
        billItem.setUnitPriceWithTax(adjustedUnitPriceWithTax);
    }
    // 返回首行和第二行重新分摊尾差后的金额
    public static BigDecimal[] reAllocateAmountTail(BigDecimal srcTotal, BigDecimal srcFirst, BigDecimal srcSecond) {
        // 最多调整3分钱：2分拆为1和1，3分拆为2和1
        BigDecimal targetFirst = srcFirst.setScale(2, BigDecimal.ROUND_DOWN);
        BigDecimal targetSecond = srcSecond.setScale(2, BigDecimal.ROUND_DOWN);
        BigDecimal targetFirstTail = srcFirst.subtract(targetFirst);
        BigDecimal targetSecondTail = srcSecond.subtract(targetSecond);
        // What is left after truncation; only an exact ±0.01, ±0.02 or ±0.03 is handed out, and
        // any other value, zero included, returns the truncated amounts unchanged.
        BigDecimal totalAmountTail = srcTotal.subtract(targetFirst.add(targetSecond));
        logger.info("totalAmountTail {}", totalAmountTail);
        logger.info("targetFirstTail {}  targetSecondTail {}", targetFirstTail, targetSecondTail);
        // Two cents always go one to each line, in the sign of the tail, whatever the individual
        // tails are.
        if (totalAmountTail.abs().compareTo(TWO_CENT_TAIL) == 0) {
           targetFirst = totalAmountTail.signum() == 1 ? targetFirst.add(ONE_CENT_TAIL) : targetFirst.add(NEGATIVE_ONE_CENT_TAIL);
           targetSecond = totalAmountTail.signum() == 1 ? targetSecond.add(ONE_CENT_TAIL) : targetSecond.add(NEGATIVE_ONE_CENT_TAIL);
        } else if (totalAmountTail.abs().compareTo(ONE_CENT_TAIL) == 0) {
            // 正尾差加到尾数较大的一行，负尾差加到尾数较小的一行
            if (targetFirstTail.compareTo(targetSecondTail) == totalAmountTail.signum()) {
                // compareTo yields -1, 0 or 1, so a positive tail goes to the first line only when
                // its tail is strictly larger, a negative one only when it is strictly smaller,
                // and ties go to the second line. E.g. total 10.00, first 3.335, second 6.667
                // gives 3.33 and 6.66, tail 0.01, tails 0.005 < 0.007, so second becomes 6.67.
                targetFirst = totalAmountTail.signum() == 1 ? targetFirst.add(ONE_CENT_TAIL) : targetFirst.add(NEGATIVE_ONE_CENT_TAIL);
            } else {
                targetSecond = totalAmountTail.signum() == 1 ? targetSecond.add(ONE_CENT_TAIL) : targetSecond.add(NEGATIVE_ONE_CENT_TAIL);
            }
        } else if (totalAmountTail.abs().compareTo(THREE_CENT_TAIL) == 0) {
            // Same comparison as the one-cent case decides which line takes two cents and which
            // takes one, e.g. tail 0.03 with first tail 0.008 > 0.002 gives first +0.02 and second
            // +0.01.
            if (targetFirstTail.compareTo(targetSecondTail) == totalAmountTail.signum()) {
                targetFirst = totalAmountTail.signum() == 1 ? targetFirst.add(TWO_CENT_TAIL) : targetFirst.add(NEGATIVE_TWO_CENT_TAIL);
                targetSecond = totalAmountTail.signum() == 1 ? targetSecond.add(ONE_CENT_TAIL) : targetSecond.add(NEGATIVE_ONE_CENT_TAIL);
            } else {
                targetFirst = totalAmountTail.signum() == 1 ? targetFirst.add(ONE_CENT_TAIL) : targetFirst.add(NEGATIVE_ONE_CENT_TAIL);
                targetSecond = totalAmountTail.signum() == 1 ? targetSecond.add(TWO_CENT_TAIL) : targetSecond.add(NEGATIVE_TWO_CENT_TAIL);
            }
        }
        // Element 0 is the first amount and element 1 the second, each with at most two decimals
        // when the inputs were split from srcTotal.
        return new BigDecimal[] {targetFirst, targetSecond};
    }

    // 按计价方式由含税或不含税金额推算另一金额，金额与单价不符时重算单价
    public static void fillBillItemAmtFieldsBySplitQuantityAdjustedPrice(Integer priceMethod, SalesbillItem billItem, BigDecimal adjustedTaxAmount) {
        BigDecimal adjustedAmountWithTax;
        BigDecimal quantity;
        BigDecimal adjustedAmountWithoutTax;
        // Only WITH_PRICE holds amount with tax fixed; any other value holds amount without tax
        // fixed. A null priceMethod throws NullPointerException when unboxed.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() ==  priceMethod.intValue()) {
            adjustedAmountWithTax = billItem.getAmountWithTax();
            quantity = billItem.getQuantity();
            adjustedAmountWithoutTax = adjustedAmountWithTax.subtract(adjustedTaxAmount);
        }
        else {
            adjustedAmountWithoutTax = billItem.getAmountWithoutTax();
            quantity = billItem.getQuantity();
            adjustedAmountWithTax = adjustedAmountWithoutTax.add(adjustedTaxAmount);
        }
        // Quantity and both reference prices come from the item itself; no source entity is
        // involved here.
        BigDecimal adjustedUnitPrice = billItem.getUnitPrice();
        BigDecimal checkAmountWithoutTax =  adjustedUnitPrice.multiply(quantity).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal adjustedUnitPriceWithTax = billItem.getUnitPriceWithTax();
        BigDecimal checkAmountWithTax = adjustedUnitPriceWithTax.multiply(quantity).setScale(2, BigDecimal.ROUND_HALF_UP);
        if(adjustedAmountWithoutTax.compareTo(checkAmountWithoutTax) !=0 ) {
            // A zero quantity throws ArithmeticException here and at the with-tax division below.
            adjustedUnitPrice = adjustedAmountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
        }
        if (adjustedAmountWithTax.compareTo(checkAmountWithTax) !=0 ) {
            adjustedUnitPriceWithTax = adjustedAmountWithTax.divide(billItem.getQuantity(), 15, RoundingMode.HALF_UP);
        }
        // All five fields are written unconditionally, so the item ends with amounts and prices
        // that agree to the cent.
        billItem.setAmountWithoutTax(adjustedAmountWithoutTax);
        billItem.setTaxAmount(adjustedTaxAmount);
        billItem.setAmountWithTax(adjustedAmountWithTax);
        billItem.setUnitPrice(adjustedUnitPrice);
        billItem.setUnitPriceWithTax(adjustedUnitPriceWithTax);
    }

    /**
     * Only the amounts and tax are rebuilt, by the same WITH_PRICE rule as above; unit prices are
     * left as the item already has them.
     */
    public static void fillBillItemAmtFieldsByCleanQuantityAndPrice(Integer priceMethod, SalesbillItem billItem, BigDecimal adjustedTaxAmount) {
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() ==  priceMethod.intValue()) {
            BigDecimal amountWithTax = billItem.getAmountWithTax();
            BigDecimal adjustedAmountWithoutTax = amountWithTax.subtract(adjustedTaxAmount);
            billItem.setAmountWithoutTax(adjustedAmountWithoutTax);
            billItem.setTaxAmount(adjustedTaxAmount);
        }
        else {
            // Without-tax pricing: amount without tax stays fixed and amount with tax absorbs the
            // adjusted tax.
            BigDecimal amountWithoutTax = billItem.getAmountWithoutTax();
            BigDecimal adjustedAmountWithTax = amountWithoutTax.add(adjustedTaxAmount);
            billItem.setTaxAmount(adjustedTaxAmount);
            billItem.setAmountWithTax(adjustedAmountWithTax);
        }
    }
}
