/*
 * Holds the amounts of one bill item while it is being split. The create methods are called on the
 * remaining part. Each returns a new segment whose amount after discount, or whose quantity,
 * equals the given limit, with discounts and deductions shared in proportion. The caller then
 * passes that segment to deductNewItemAmount, so the remainder shrinks by exactly the same
 * figures. newItem copies the descriptive fields to every segment, and fillUnitPriceOrQuantity
 * sets unit price or quantity according to the rule's amountSplitRule.
 */
package com.calnelor.phoenix.split.domain;

import com.calnelor.phoenix.split.model.PriceMethod;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.AmountSplitRuleUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.Data;

/**
 * 明细拆分时的金额信息: 拆出的每一段以及拆分后剩余的部分
 */
@Data
public class ItemAmountInfo {

    private String salesbillItemId;

    private String flag;

    private PriceMethod priceMethod;

    private BigDecimal quantity;

    private BigDecimal unitPrice;

    private String quantityUnit;

    private BigDecimal taxRate;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal amountWithTax;

    /**
     * The discount and deduction fields start at zero rather than null, so the subtract and
     * multiply calls below also work for items that have none.
     */
    private BigDecimal discountWithoutTax = BigDecimal.ZERO;

    private BigDecimal discountTax = BigDecimal.ZERO;

    private BigDecimal discountWithTax = BigDecimal.ZERO;

    private BigDecimal deductions = BigDecimal.ZERO;

    private BigDecimal outterDiscountWithTax = BigDecimal.ZERO;

    private BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;

    private BigDecimal outterDiscountTax = BigDecimal.ZERO;

    private BigDecimal innerDiscountWithTax = BigDecimal.ZERO;

    private BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;

    private BigDecimal innerDiscountTax = BigDecimal.ZERO;

    private BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;

    private BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;

    private BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;

    private BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;

    private BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;

    private BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;

    /**
     * 当前发票剩余可开金额
     */
    private BigDecimal balanceInvoiceAmount;

    /**
     * 从剩余部分中扣除拆出的一段(数量由调用方按金额拆分规则处理)
     */
    public void deductNewItemAmount(ItemAmountInfo item) {
        // Subtracts field by field, so after the call the segment plus the remainder equals the
        // previous remainder exactly in every amount field.
        this.amountWithoutTax = this.amountWithoutTax.subtract(item.getAmountWithoutTax());
        this.amountWithTax = this.amountWithTax.subtract(item.getAmountWithTax());
        this.taxAmount = this.taxAmount.subtract(item.getTaxAmount());
        this.discountWithoutTax = this.discountWithoutTax.subtract(item.getDiscountWithoutTax());
        this.discountWithTax = this.discountWithTax.subtract(item.getDiscountWithTax());
        this.discountTax = this.discountTax.subtract(item.getDiscountTax());
        this.deductions = this.deductions.subtract(item.getDeductions());
    }

    /**
     * 拆出一段扣除折扣后不含税金额等于限额的明细, 折扣和扣除额按比例分摊, 税额按不含税金额计算
     */
    public ItemAmountInfo createItemAmountByAmountWithoutTax(SplitRule rule, BigDecimal limitAmount) {
        // The share of the discounted base taken by this segment, truncated to 10 places. Example:
        // amountWithoutTax 3000, discountWithoutTax 300 and a limit of 1000 give 1000 / 2700 =
        // 0.3703703703. A zero base throws ArithmeticException.
        BigDecimal rate = limitAmount.divide(amountWithoutTax.subtract(discountWithoutTax), 10, RoundingMode.DOWN);
        ItemAmountInfo item = newItem();
        item.setDeductions(deductions.multiply(rate).setScale(2, RoundingMode.DOWN));
        // Continuing the example: 300 * 0.3703703703 rounds to a segment discount of 111.11, and
        // its tax at rate 0.13 is 14.4443, which rounds to 14.44.
        item.setDiscountWithoutTax(discountWithoutTax.multiply(rate).setScale(2, RoundingMode.HALF_UP));
        item.setDiscountTax(item.getDiscountWithoutTax().multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
        item.setDiscountWithTax(item.getDiscountWithoutTax().add(item.getDiscountTax()));
        // Adds the discount back, so that amountWithoutTax minus discountWithoutTax equals the
        // limit exactly: 1000 + 111.11 = 1111.11.
        item.setAmountWithoutTax(limitAmount.add(item.getDiscountWithoutTax()));
        // Tax is charged on the amount less deductions. With no deductions, 1111.11 * 0.13 =
        // 144.4443 rounds to 144.44.
        item.setTaxAmount(item.getAmountWithoutTax().subtract(item.getDeductions()).multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
        item.setAmountWithTax(item.getAmountWithoutTax().add(item.getTaxAmount()));
        item.fillUnitPriceOrQuantity(rule, this);
        return item;
    }

    /**
     * 拆出一段扣除折扣后含税金额等于限额的明细, 不含税金额由含税金额反算
     */
    public ItemAmountInfo createItemAmountByAmountWithTax(SplitRule rule, BigDecimal limitAmount) {
        BigDecimal rate = limitAmount.divide(amountWithTax.subtract(discountWithTax), 10, RoundingMode.DOWN);
        BigDecimal taxRatePlusOne = BigDecimal.ONE.add(taxRate);
        ItemAmountInfo item = newItem();
        item.setDeductions(deductions.multiply(rate).setScale(2, RoundingMode.DOWN));
        item.setDiscountWithTax(discountWithTax.multiply(rate).setScale(2, RoundingMode.HALF_UP));
        // Example at tax rate 0.13: a discountWithTax of 113.00 gives 100.00 without tax. The tax
        // is taken as the difference, 13.00, so the two always add up.
        item.setDiscountWithoutTax(item.getDiscountWithTax().divide(taxRatePlusOne, 2, RoundingMode.HALF_UP));
        item.setDiscountTax(item.getDiscountWithTax().subtract(item.getDiscountWithoutTax()));
        item.setAmountWithTax(limitAmount.add(item.getDiscountWithTax()));
        // Inverts tax = (amountWithoutTax - deductions) * taxRate, giving amountWithoutTax =
        // (amountWithTax + deductions * taxRate) / (1 + taxRate). Tax is then taken as the
        // difference, so the pair sums to amountWithTax.
        item.setAmountWithoutTax(item.getAmountWithTax().add(item.getDeductions().multiply(taxRate))
                .divide(taxRatePlusOne, 2, RoundingMode.HALF_UP));
        item.setTaxAmount(item.getAmountWithTax().subtract(item.getAmountWithoutTax()));
        item.fillUnitPriceOrQuantity(rule, this);
        return item;
    }

    /**
     * 按数量拆出一段, 单价不变, 金额为数量*单价, 折扣和扣除额按数量比例分摊
     */
    public ItemAmountInfo createItemAmountByQuantity(BigDecimal limitQuantity) {
        // The rate is the segment's share of the remaining quantity. A zero or null quantity fails
        // here, so this method suits only items that have a quantity.
        BigDecimal rate = limitQuantity.divide(quantity, 10, RoundingMode.DOWN);
        ItemAmountInfo item = newItem();
        item.setQuantity(limitQuantity);
        item.setUnitPrice(unitPrice);
        item.setDeductions(deductions.multiply(rate).setScale(2, RoundingMode.DOWN));
        item.setDiscountWithoutTax(discountWithoutTax.multiply(rate).setScale(2, RoundingMode.HALF_UP));
        item.setDiscountTax(item.getDiscountWithoutTax().multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
        item.setDiscountWithTax(item.getDiscountWithoutTax().add(item.getDiscountTax()));
        // The amount is quantity times the unchanged unit price, rounded half up to cents; for
        // example 3 * 33.333 = 99.999 gives 100.00. Unlike the amount-based methods, this sets
        // unitPrice and quantity directly and does not call fillUnitPriceOrQuantity.
        item.setAmountWithoutTax(limitQuantity.multiply(unitPrice).setScale(2, RoundingMode.HALF_UP));
        item.setTaxAmount(item.getAmountWithoutTax().subtract(item.getDeductions()).multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
        item.setAmountWithTax(item.getAmountWithoutTax().add(item.getTaxAmount()));
        return item;
    }

    /**
     * Copies only the descriptive fields. The amounts stay null until the create method sets them,
     * and the prepay and inner or outer discount fields keep their zero defaults.
     */
    private ItemAmountInfo newItem() {
        ItemAmountInfo item = new ItemAmountInfo();
        item.setSalesbillItemId(salesbillItemId);
        item.setFlag(flag);
        item.setPriceMethod(priceMethod);
        item.setQuantityUnit(quantityUnit);
        item.setTaxRate(taxRate);
        return item;
    }

    /**
     * 单价不变的规则(2-5)由金额反算数量, 其余规则数量不变由金额反算单价; 没有单价数量的明细保持为零
     */
    private void fillUnitPriceOrQuantity(SplitRule rule, ItemAmountInfo source) {
        // Must run after amountWithoutTax is set on the segment, because every branch below
        // divides it.
        this.unitPrice = source.getUnitPrice();
        this.quantity = source.getQuantity();
        if (unitPrice == null || quantity == null || unitPrice.signum() == 0 || quantity.signum() == 0) {
            return;
        }
        String amountSplitRule = rule.getAmountSplitRule();
        if (AmountSplitRuleUtils.isUnitPrice(amountSplitRule) || AmountSplitRuleUtils.isUnitPriceAndRecalculateQuantity(amountSplitRule)) {
            // Example for rule 2 or 5: an amountWithoutTax of 100.00 at unit price 3 gives
            // quantity 33.333333, at 6 places.
            this.quantity = amountWithoutTax.divide(unitPrice, 6, RoundingMode.HALF_UP);
        } else if (AmountSplitRuleUtils.isUnitPriceAndQuantityInteger(amountSplitRule) || AmountSplitRuleUtils.recalculateQuantityRounding(amountSplitRule)) {
            // Rules 3 and 4 round to a whole quantity, so 100.00 at unit price 3 gives 33.
            this.quantity = amountWithoutTax.divide(unitPrice, 0, RoundingMode.HALF_UP);
        } else {
            // Rule 1 and any other code keep the quantity and recompute the unit price at the
            // rule's unitPriceScale. For example, 100.00 over quantity 3 at scale 15 gives
            // 33.333333333333333. Bill2PreInvoiceService fills in scale 15 when the rule has none.
            this.unitPrice = amountWithoutTax.divide(quantity, rule.getUnitPriceScale(), RoundingMode.HALF_UP);
        }
    }
}
