/*
 * Splits one bill item's amounts into invoice rows, each within the rule's invoice limit net of
 * discount. splitAmount works on a JSON deep copy of the input. It folds inner discounts and
 * prepayments into the amounts and cuts off a first row. While the remainder's net amount still
 * exceeds the limit, it copies the last row and deducts that copy from the remainder. The
 * remainder then gets its unit price or quantity reconciled, and any tax or discount-tax gap above
 * the rule's tolerance is moved onto earlier rows in pieces no larger than that tolerance, before
 * the remainder is appended as the last row. A bill item held in a thread-local supplies the
 * red-item flag and the error-message fields.
 */
package com.calnelor.phoenix.split.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.AmountSplitRuleUtils;
import com.calnelor.phoenix.split.service.SplitBillItemAmountService;
import com.calnelor.phoenix.split.service.SplitRuleUtil;
import com.calnelor.phoenix.split.util.ThreadLocalFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 明细金额拆分
 *
 */
@Service
public class DefaultSplitBillItemAmountServiceImpl implements SplitBillItemAmountService {

    private Logger logger = LoggerFactory.getLogger(DefaultSplitBillItemAmountServiceImpl.class);
    /**
     * 数量最小值
     */
    public static final BigDecimal MIN_QUANTITY = BigDecimal.ONE.movePointLeft(6);

    /**
     * 0.01 is both the strict tolerance in checkAmount and the fixed step in doAdjust.
     */
    private static final BigDecimal refer = new BigDecimal("0.01");

    /**
     * 拆票逻辑
     *
     * @param itemAmountInfo 拆票前金额信息
     * @return
     */
    @Override
    public List<ItemAmountInfo> splitAmount(ItemAmountInfo itemAmountInfo, SplitRule rule) {

        // Deep copy through JSON: this copy shrinks into the remainder, and none of the steps
        // below change the caller's object.
        ItemAmountInfo originalItemAmountInfo = JSON.parseObject(JSON.toJSONString(itemAmountInfo), ItemAmountInfo.class);
        List<ItemAmountInfo> result = new LinkedList<>();
        // Read before any deduction; it tells the final step whether the item had a quantity at
        // all, since the remainder's quantity may reach zero.
        boolean nonZeroFlag = itemAmountInfo.getQuantity().compareTo(BigDecimal.ZERO) != 0;

        // 合并优惠金额
        mergeDiscountAmount(originalItemAmountInfo);

        BigDecimal limitAmount = rule.getInvoiceLimit();
        // Always puts one row in result before the loop, even when the net amount is already
        // within the limit, so the list is never empty afterwards.
        ItemAmountInfo splitItemAmountInfo = initFirstSplitItem(rule, originalItemAmountInfo, result, limitAmount);

        // 计算剩余明细扣除折扣后的金额是否大于限额
        while (gtLimitAmount(originalItemAmountInfo, limitAmount)) {
            // 更新改变的数额
            splitItemAmountInfo = copyFirstItemAmount(limitAmount, rule, originalItemAmountInfo, splitItemAmountInfo);
            // 剩余的未拆分的明细
            deductSplitItemAmount(rule, originalItemAmountInfo, splitItemAmountInfo);
            result.add(splitItemAmountInfo);
        }

        // 处理最后剩余的单价和数量
        processLastItemUnitPriceAndQuantity(originalItemAmountInfo, nonZeroFlag, rule);

        // 尾差处理（不含税金额-可抵扣金额）*税率与税额的差值
        logger.debug("before process error amount result = {}", result);
        // Also appends the remainder as the last row, and may return a different list object than
        // the one built here, so the result must be reassigned.
        result = processLastItemErrorAmount(originalItemAmountInfo, result, rule);
        logger.debug("after process error amount result = {}", result);
        return result;
    }

    /**
     * The returned row is also the template that the loop copies for each further row.
     */
    protected ItemAmountInfo initFirstSplitItem(SplitRule rule, ItemAmountInfo originalItemAmountInfo, List<ItemAmountInfo> result, BigDecimal limitAmount) {
        ItemAmountInfo splitItemAmountInfo;
        splitItemAmountInfo = splitFirstItemAmountInfo(rule, originalItemAmountInfo, limitAmount);
        result.add(splitItemAmountInfo);
        return splitItemAmountInfo;
    }

    /**
     * Runs only when the original item had a nonzero quantity; a remainder quantity of zero is
     * treated as MIN_QUANTITY for the checks and the division. If quantity times price already
     * fits the amount, nothing changes. Under the unit-price-and-recalculate-quantity rule, a
     * six-decimal quantity rounded down and then rounded up is tried. In every other case the unit
     * price is recomputed at the rule's scale.
     */
    protected void processLastItemUnitPriceAndQuantity(ItemAmountInfo itemAmountInfo, boolean nonZeroFlag, SplitRule rule) {
        if (nonZeroFlag) {
            BigDecimal quantity = itemAmountInfo.getQuantity();
            BigDecimal price = itemAmountInfo.getUnitPrice();
            if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                quantity = MIN_QUANTITY;
            }

            if (checkAmount(quantity, price, itemAmountInfo.getAmountWithoutTax())) {
                return;
            }

            if (AmountSplitRuleUtils.isUnitPriceAndRecalculateQuantity(rule.getAmountSplitRule())) {
                // Example: amount 100.00 and price 3 give 33.333333; times 3 that is 99.999999,
                // which rounds to 100.000 and passes.
                quantity = itemAmountInfo.getAmountWithoutTax().divide(price, 6, RoundingMode.DOWN);
                if (checkAmount(quantity, price, itemAmountInfo.getAmountWithoutTax())) {
                    itemAmountInfo.setQuantity(quantity);
                    return;
                }

                // Reached only when the rounded-down quantity fails; this one is one millionth
                // larger.
                quantity = itemAmountInfo.getAmountWithoutTax().divide(price, 6, RoundingMode.UP);
                if (checkAmount(quantity, price, itemAmountInfo.getAmountWithoutTax())) {
                    itemAmountInfo.setQuantity(quantity);
                    return;
                }
            }

            // Example: amount 100.00, quantity 3 and scale 2 give a unit price of 33.33.
            itemAmountInfo.setUnitPrice(itemAmountInfo.getAmountWithoutTax().divide(quantity, rule.getUnitPriceScale().intValue(), RoundingMode.HALF_UP));
        }
    }

    /**
     * Rounds quantity times price to three decimals and requires a gap strictly below 0.01: 3 ×
     * 3.333 = 9.999 against 10.00 passes, while 3 × 3.33 = 9.990 is off by exactly 0.01 and fails.
     */
    protected Boolean checkAmount(BigDecimal quantity, BigDecimal price, BigDecimal amountWithOutTax) {
        BigDecimal currentAmount = quantity.multiply(price).setScale(3, RoundingMode.HALF_UP);
        if (amountWithOutTax.subtract(currentAmount).abs().compareTo(refer) < 0) {
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    /**
     * 从明细项中扣除拆分项的值
     *
     * @param rule
     * @param itemAmountInfo 剩余的明细项
     * @param splitItem 拆分项
     */
    protected void deductSplitItemAmount(SplitRule rule, ItemAmountInfo itemAmountInfo, ItemAmountInfo splitItem) {
        // The model method deducts the amount fields; quantity is reduced by this method only
        // under the four rule kinds tested here.
        itemAmountInfo.deductNewItemAmount(splitItem);
        if (AmountSplitRuleUtils.isUnitPriceAndQuantityInteger(rule.getAmountSplitRule())
                || AmountSplitRuleUtils.recalculateQuantityRounding(rule.getAmountSplitRule())
                || AmountSplitRuleUtils.isUnitPrice(rule.getAmountSplitRule())
                || AmountSplitRuleUtils.isUnitPriceAndRecalculateQuantity(rule.getAmountSplitRule())) {
            itemAmountInfo.setQuantity(itemAmountInfo.getQuantity().subtract(splitItem.getQuantity()));
        }
    }

    /**
     * 复制新创建的第一条明细项
     *
     * @return 生成新的第一条明细项
     */
    protected ItemAmountInfo copyFirstItemAmount(BigDecimal limitAmount, SplitRule rule, ItemAmountInfo originalItem, ItemAmountInfo splitItem) {
        // A JSON deep copy, so every row is its own object; later steps change rows one at a time
        // and find the discount row by identity.
        ItemAmountInfo result = JSON.parseObject(JSON.toJSONString(splitItem), ItemAmountInfo.class);
        // 第一条明细项不够折扣
        if (leftDiscountAmountLtSplitDiscountAmount(originalItem, result)) {
            reCalculateAmount(limitAmount, rule, originalItem, result);
        }
        return result;
    }

    /**
     * The row takes over all of the remaining discount, and its amounts are reset only when its
     * net amount would then exceed the limit.
     */
    protected void reCalculateAmount(BigDecimal limitAmount, SplitRule rule, ItemAmountInfo originalItemAmountInfo, ItemAmountInfo result) {
        result.setDiscountWithoutTax(originalItemAmountInfo.getDiscountWithoutTax());
        result.setDiscountTax(originalItemAmountInfo.getDiscountTax());
        result.setDiscountWithTax(originalItemAmountInfo.getDiscountWithTax());

        if (result.getAmountWithoutTax().subtract(result.getDiscountWithoutTax()).compareTo(limitAmount) > 0) {

            // Example: limit 1000.00, discount 50.00, rate 0.13, no deductions: amount without tax
            // 1050.00, tax 136.50 rounded down, amount with tax 1186.50; quantity or unit price is
            // then rebuilt from the new amount.
            BigDecimal splitAmountWithoutTax = limitAmount.add(result.getDiscountWithoutTax()).setScale(2, RoundingMode.DOWN);
            BigDecimal splitTaxAmount = splitAmountWithoutTax.subtract(result.getDeductions()).multiply(originalItemAmountInfo.getTaxRate()).setScale(2, RoundingMode.DOWN);
            BigDecimal splitAmountWithTax = splitAmountWithoutTax.add(splitTaxAmount).setScale(2, RoundingMode.HALF_UP);
            result.setAmountWithTax(splitAmountWithTax);
            result.setAmountWithoutTax(splitAmountWithoutTax);
            result.setTaxAmount(splitTaxAmount);
            processUnitPriceOrQuantity(rule, result);
        }
    }

    /**
     * Equality counts too, so an equal remaining discount also goes through reCalculateAmount.
     */
    protected boolean leftDiscountAmountLtSplitDiscountAmount(ItemAmountInfo itemAmountInfo, ItemAmountInfo result) {
        return itemAmountInfo.getDiscountWithoutTax().compareTo(result.getDiscountWithoutTax()) <= 0;
    }

    /**
     * 拆分出第一条发票的明细项
     *
     * @param itemAmountInfo 原始拆分项
     * @return 新的第一条拆分项
     */
    protected ItemAmountInfo splitFirstItemAmountInfo(SplitRule rule, ItemAmountInfo itemAmountInfo, BigDecimal limitAmount) {
        ItemAmountInfo newItemAmountInfo;
        // The model builds the row from the rule and limit; deducting it turns itemAmountInfo into
        // the remainder.
        newItemAmountInfo = itemAmountInfo.createItemAmountByAmountWithoutTax(rule, limitAmount);
        deductSplitItemAmount(rule, itemAmountInfo, newItemAmountInfo);
        return newItemAmountInfo;
    }

    /**
     * After an amount change, rebuilds the free side of price × quantity. Unit-price rules keep a
     * positive price and derive a six-decimal quantity. Integer-quantity rules derive a whole
     * quantity. The quantity rule keeps a positive quantity and derives the price at the rule's
     * scale.
     */
    protected void processUnitPriceOrQuantity(SplitRule rule, ItemAmountInfo newItemAmountInfo) {
        if (AmountSplitRuleUtils.isUnitPrice(rule.getAmountSplitRule()) || AmountSplitRuleUtils.isUnitPriceAndRecalculateQuantity(rule.getAmountSplitRule())) {
            BigDecimal unitPrice = newItemAmountInfo.getUnitPrice();
            if (unitPrice != null && unitPrice.compareTo(BigDecimal.ZERO) > 0) {
                // Example: 1050.00 / 7 = 150.000000.
                BigDecimal quantity = newItemAmountInfo.getAmountWithoutTax().divide(unitPrice, 6, BigDecimal.ROUND_HALF_UP);
                // Example: amount 0.01 at price 100000 rounds to a zero quantity, so the quantity
                // becomes 0.000001 and the price 10000 at the rule's scale.
                if (quantity.compareTo(BigDecimal.ZERO) == 0) {
                    quantity = MIN_QUANTITY;
                    newItemAmountInfo.setUnitPrice(newItemAmountInfo.getAmountWithoutTax().divide(quantity, rule.getUnitPriceScale().intValue(), BigDecimal.ROUND_HALF_UP));
                }
                newItemAmountInfo.setQuantity(quantity);
            }
        } else if (AmountSplitRuleUtils.isUnitPriceAndQuantityInteger(rule.getAmountSplitRule())
                || AmountSplitRuleUtils.recalculateQuantityRounding(rule.getAmountSplitRule())) {
            // Example: 1050.00 / 8 = 131.25, stored as 131.
            BigDecimal quantity = newItemAmountInfo.getAmountWithoutTax().divide(newItemAmountInfo.getUnitPrice(), 0, BigDecimal.ROUND_HALF_UP);
            newItemAmountInfo.setQuantity(quantity);
        } else if (AmountSplitRuleUtils.isQuantity(rule.getAmountSplitRule()) && newItemAmountInfo.getQuantity() != null && newItemAmountInfo.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
            newItemAmountInfo.setUnitPrice(newItemAmountInfo.getAmountWithoutTax().divide(newItemAmountInfo.getQuantity(), rule.getUnitPriceScale().intValue(), BigDecimal.ROUND_HALF_UP));
        }
    }

    /**
     * 判断明细项扣除折扣后的金额是否大于限额
     *
     * @param itemAmountInfo 明细项
     * @param limitAmount 限额
     * @return
     */
    protected boolean gtLimitAmount(ItemAmountInfo itemAmountInfo, BigDecimal limitAmount) {
        // Strictly greater: a remainder whose net amount equals the limit ends the loop and
        // becomes the last row.
        return itemAmountInfo.getAmountWithoutTax().subtract(itemAmountInfo.getDiscountWithoutTax()).compareTo(limitAmount) > 0;
    }

    /**
     * 合并优惠金额
     * @param itemAmountInfo
     */
    protected void mergeDiscountAmount(ItemAmountInfo itemAmountInfo) {
        // Inner discount and prepayment come out of the amounts themselves. Outer discount and
        // prepayment overwrite the discount fields, and the limit test then works on amount minus
        // that discount.
        itemAmountInfo.setAmountWithoutTax(itemAmountInfo.getAmountWithoutTax().subtract(itemAmountInfo.getInnerDiscountWithoutTax()).subtract(itemAmountInfo.getInnerPrepayAmountWithoutTax()));
        itemAmountInfo.setAmountWithTax(itemAmountInfo.getAmountWithTax().subtract(itemAmountInfo.getInnerDiscountWithTax()).subtract(itemAmountInfo.getInnerPrepayAmountWithTax()));
        itemAmountInfo.setTaxAmount(itemAmountInfo.getTaxAmount().subtract(itemAmountInfo.getInnerDiscountTax()).subtract(itemAmountInfo.getInnerPrepayAmountTax()));

        itemAmountInfo.setDiscountWithoutTax(itemAmountInfo.getOutterDiscountWithoutTax().add(itemAmountInfo.getOutterPrepayAmountWithoutTax()));
        itemAmountInfo.setDiscountWithTax(itemAmountInfo.getOutterDiscountWithTax().add(itemAmountInfo.getOutterPrepayAmountWithTax()));
        itemAmountInfo.setDiscountTax(itemAmountInfo.getOutterDiscountTax().add(itemAmountInfo.getOutterPrepayAmountTax()));

    }

    /**
     * 从线程中获取当前处理中的明细项
     *
     * @return
     */
    private BillItem getBillItemFromThreadLocal() {
        ThreadLocal<Object> currentHandlerBillItem = ThreadLocalFactory.fetchThreadLocal();
        Object obj = currentHandlerBillItem.get();
        BillItem billItem = obj == null ? new BillItem() : (BillItem) obj;
        // Falls back to an empty BillItem when the thread holds none, and returns a JSON copy
        // rather than the shared object.
        return JSON.parseObject(JSON.toJSONString(billItem), BillItem.class);
    }

    /**
     * Checks two gaps against the rule's tolerance. The first is the remainder's tax minus (amount
     * without tax − deductions) × rate. The second is the discount row's discount tax minus its
     * discount without tax × rate. Any gap above the tolerance is spread over rows before the
     * remainder is appended.
     */
    protected List<ItemAmountInfo> processLastItemErrorAmount(ItemAmountInfo originalItemAmountInfo,
                                                              List<ItemAmountInfo> result, SplitRule rule) {

        if (originalItemAmountInfo == null) {
            return result;
        }

        // 正常含税
        BigDecimal taxAmount = originalItemAmountInfo.getTaxAmount();
        // Left unrounded: tax 13.10 on 100.00 at 0.13 gives an error of 0.1000.
        BigDecimal expectTaxAmount = originalItemAmountInfo.getAmountWithoutTax().subtract(originalItemAmountInfo.getDeductions()).multiply(originalItemAmountInfo.getTaxRate());

        BigDecimal errorAmount = taxAmount.subtract(expectTaxAmount);

        // This is the remainder itself unless its discount tax is zero; in that case it is the
        // latest row with a nonzero discount tax.
        ItemAmountInfo discountItemAmount = findEffectiveDiscountItem(originalItemAmountInfo, result);

        // 折扣含税
        BigDecimal discountTax = discountItemAmount.getDiscountTax();
        BigDecimal expectDiscountTax = discountItemAmount.getDiscountWithoutTax().multiply(discountItemAmount.getTaxRate());

        BigDecimal errorDiscountTax = discountTax.subtract(expectDiscountTax);

        BillItem billItem = getBillItemFromThreadLocal();

        // The tolerance depends on the rule and on whether the thread's item is a red item.
        BigDecimal offsetAmount = SplitRuleUtil.getErrorTaxAmount(rule, billItem.isRedItem());

        // 金额皆未超过阈值
        if (errorAmount.abs().compareTo(offsetAmount) <= 0 && errorDiscountTax.abs().compareTo(offsetAmount) <= 0) {
            // Neither gap needs moving, so the remainder is appended as it stands.
            result.add(originalItemAmountInfo);
            return result;
        }

        // 调整明细正常金额
        if (errorAmount.abs().compareTo(offsetAmount) > 0) {
            // The remainder absorbs minus the whole moved amount and the first rows each take one
            // piece, so summed tax stays the same. Example: error 0.1000 with tolerance 0.06 puts
            // 0.06 on row 0 and 0.04 on row 1, and takes 0.10 off the remainder's tax, leaving
            // 13.00.
            doAdjustNew(originalItemAmountInfo, errorAmount, offsetAmount, result,
                            (x,y) -> {
                                // 正常含税金额本身已经调整完毕，调整含税金额
                                x.setTaxAmount(x.getTaxAmount().add(y));
                                // Both callbacks do the same: add to the tax and rebuild amount
                                // with tax from its two parts.
                                x.setAmountWithTax(x.getTaxAmount().add(x.getAmountWithoutTax()));
                            },
                            (x,y) -> {
                                // 含税金额根据  不含税金额 + 税额
                                x.setTaxAmount(x.getTaxAmount().add(y));
                                x.setAmountWithTax(x.getAmountWithoutTax().add(x.getTaxAmount()));
                            });

        }

        // 调整明细折扣金额
        if (errorDiscountTax.abs().compareTo(offsetAmount) > 0) {
            // Guava's reverse gives a reversed view, so the pieces land on the rows split last.
            // The list returned then runs from the last split row to the first, with the remainder
            // added at the view's end.
            result = Lists.reverse(result);
            // A discount row from the chain goes last: it takes a step only if no other row is left.
            List<ItemAmountInfo> adjustRows = new ArrayList<>(result);
            // Matching is by identity, so a row is moved only when the discount row came from
            // result; when it is the remainder, nothing moves.
            if (adjustRows.removeIf(row -> row == discountItemAmount)) {
                adjustRows.add(discountItemAmount);
            }
            // The discount row absorbs minus the total while the rows take the pieces, so summed
            // discount tax stays the same.
            doAdjustNew(discountItemAmount, errorDiscountTax, offsetAmount, adjustRows, (x,y) -> {
                            x.setDiscountTax(x.getDiscountTax().add(y));
                            x.setDiscountWithTax(x.getDiscountTax().add(x.getDiscountWithoutTax()));
                        }, (x,y) -> {
                            x.setDiscountTax(x.getDiscountTax().add(y));
                            x.setDiscountWithTax(x.getDiscountWithoutTax().add(x.getDiscountTax()));
                        });
        }

        result.add(originalItemAmountInfo);
        return result;
    }

    /**
     * Example: remainder discount tax 0 and rows holding 6.50, 6.50, 0 select the second row; if
     * every row holds zero, the remainder is returned.
     */
    protected ItemAmountInfo findEffectiveDiscountItem(ItemAmountInfo originalItemAmountInfo, List<ItemAmountInfo> result) {
        BigDecimal discountTax = originalItemAmountInfo.getDiscountTax();

        if (BigDecimal.ZERO.compareTo(discountTax) == 0) {
            for (int i = result.size() -1; i >= 0; i--) {
                ItemAmountInfo item = result.get(i);
                if (item.getDiscountTax().compareTo(BigDecimal.ZERO) != 0) {
                    return item;
                }
            }
            return originalItemAmountInfo;
        }
        return originalItemAmountInfo;
    }

    /**
     * The step count is the whole part of error ÷ tolerance, or 1 when the error is within the
     * tolerance. Each of that many leading rows gets ±0.01, and splitAmountInfo gets the opposite
     * total. Example: error 0.25 with tolerance 0.06 gives 4 rows at +0.01 and −0.04 on
     * splitAmountInfo.
     */
    private List<ItemAmountInfo> doAdjust(ItemAmountInfo splitAmountInfo, BigDecimal errorAmount, BigDecimal offsetAmount,
                                          List<ItemAmountInfo> result,
                                          BiConsumer<ItemAmountInfo, BigDecimal> consumer,
                                          BiConsumer<ItemAmountInfo, BigDecimal> consumer2) {
        int adjustNum = 0;
        if (errorAmount.abs().compareTo(offsetAmount) > 0) {
            BigDecimal divideResult = errorAmount.divide(offsetAmount, BigDecimal.ROUND_HALF_UP);
            adjustNum = divideResult.setScale(0, RoundingMode.DOWN).abs().intValue();
        } else {
            adjustNum = 1;
        }

        // With more steps than rows, the thread-local item is copied for the message and removed
        // from the thread, and a SplitBizException is thrown; an empty list skips this check.
        if (!CollectionUtils.isEmpty(result) && adjustNum > result.size()) {
            ThreadLocal<Object> currentHandlerBillItem = ThreadLocalFactory.fetchThreadLocal();
            Object obj = currentHandlerBillItem.get();
            BillItem threadLocalItem = obj == null ? new BillItem() : (BillItem) obj;
            BillItem billItem = JSON.parseObject(JSON.toJSONString(threadLocalItem), BillItem.class);
            currentHandlerBillItem.remove();
            throw new SplitBizException(String.format("明细id = [%s]  名称 [%s] 不含税金额[%s]*税率[%s] 与 税额[%s] 之间误差超过"+offsetAmount.toPlainString(), billItem.getSalesbillItemId(), billItem.getItemName(),billItem.getAmountWithoutTax(),
                    billItem.getTaxRate(),billItem.getTaxAmount()));
        }

        // The step is 0.01 with the error's sign; a zero error gives −0.01.
        BigDecimal adjustV = errorAmount.compareTo(BigDecimal.ZERO) > 0 ? refer: BigDecimal.ZERO.subtract(refer);

        consumer2.accept(splitAmountInfo, BigDecimal.ZERO.subtract(adjustV).multiply(BigDecimal.valueOf(adjustNum)));

        return adjustRes(adjustNum, adjustV, result, consumer);

    }

    private List<ItemAmountInfo> adjustRes(int adjustNum, BigDecimal adjustValue,
                                           List<ItemAmountInfo> result,
                                           BiConsumer<ItemAmountInfo, BigDecimal> consumer) {

        for (;adjustNum > 0; adjustNum--) {
            // Walks from row adjustNum − 1 down to row 0, so only the first adjustNum rows change.
            consumer.accept(result.get(adjustNum - 1), adjustValue);
        }

        return result;
    }

    /**
     * Splits the error into pieces of at most offsetAmount, one per item. Example: error 0.25,
     * offset 0.06 gives 4 whole steps and a 0.01 remainder, so adjustNum is 5 and the pieces are
     * 0.06, 0.06, 0.06, 0.06, 0.01. The pieces are magnitudes; each item receives its piece with
     * the error's sign, and splitAmountInfo receives the opposite signed total.
     */
    private List<ItemAmountInfo> doAdjustNew(final ItemAmountInfo splitAmountInfo, final BigDecimal errorAmount, final BigDecimal offsetAmount,
                                             final List<ItemAmountInfo> result,
                                             final BiConsumer<ItemAmountInfo, BigDecimal> consumer,
                                             final BiConsumer<ItemAmountInfo, BigDecimal> consumer2) {
        int adjustNum = 0;
        BigDecimal remainder;
        if (errorAmount.abs().compareTo(offsetAmount) > 0) {
            // The quotient keeps the error's scale, rounded half-up at that scale, before its
            // whole part is taken: 0.1000 / 0.06 gives 1.6667, so one whole step.
            BigDecimal divideResult = errorAmount.divide(offsetAmount, BigDecimal.ROUND_HALF_UP);
            adjustNum = divideResult.setScale(0, RoundingMode.DOWN).abs().intValue();
            // Cut to cents; any positive leftover becomes one extra, smaller step. For 0.1000
            // against 0.06 the leftover is 0.0400, which becomes 0.04, giving two steps.
            remainder = errorAmount.abs().subtract(offsetAmount.abs().multiply(BigDecimal.valueOf(adjustNum))).setScale(2, RoundingMode.DOWN);
            if (remainder.signum() > 0) {
                adjustNum++;
            }
        } else {
            adjustNum = 1;
            // A single piece equal to the whole error.
            remainder = errorAmount.abs();
        }
        // Every piece is the tolerance except the last, which holds the leftover when there is
        // one.
        BigDecimal[] array = new BigDecimal[adjustNum];
        Arrays.fill(array, offsetAmount);
        if (remainder.signum() > 0) {
            array[adjustNum - 1] = remainder;
        }

        // Same failure as in doAdjust: the thread-local is cleared before throwing, and an empty
        // list skips the check.
        if (!CollectionUtils.isEmpty(result) && adjustNum > result.size()) {
            ThreadLocal<Object> currentHandlerBillItem = ThreadLocalFactory.fetchThreadLocal();
            Object obj = currentHandlerBillItem.get();
            BillItem threadLocalItem = obj == null ? new BillItem() : (BillItem) obj;
            BillItem billItem = JSON.parseObject(JSON.toJSONString(threadLocalItem), BillItem.class);
            currentHandlerBillItem.remove();
            throw new SplitBizException(String.format("明细id = [%s]  名称 [%s] 不含税金额[%s]*税率[%s] 与 税额[%s] 之间误差超过"+offsetAmount.toPlainString(), billItem.getSalesbillItemId(), billItem.getItemName(),billItem.getAmountWithoutTax(),
                                                                    billItem.getTaxRate(),billItem.getTaxAmount()));
        }

        // Summing the pieces gives the error cut to cents, and the sign of the error is then put
        // back; any part below a cent is not moved.
        BigDecimal adjustTotalAmount = Arrays.stream(array).reduce(BigDecimal.ZERO,BigDecimal::add);
        adjustTotalAmount = errorAmount.compareTo(BigDecimal.ZERO) > 0 ? adjustTotalAmount : BigDecimal.ZERO.subtract(adjustTotalAmount);

        // splitAmountInfo receives the negated total, offsetting what the rows receive.
        consumer2.accept(splitAmountInfo, BigDecimal.ZERO.subtract(adjustTotalAmount));

        if (errorAmount.compareTo(BigDecimal.ZERO) <= 0) {
            // For a negative error the pieces turn negative, so the rows lose what splitAmountInfo
            // gains.
            Arrays.setAll(array, i -> array[i].negate());
        }
        return adjustResNew(array, result, consumer);

    }

    private List<ItemAmountInfo> adjustResNew(BigDecimal[] adjustValues,
                                              List<ItemAmountInfo> result,
                                              BiConsumer<ItemAmountInfo, BigDecimal> consumer) {

        for (int index = adjustValues.length - 1; index >= 0; index--) {
            // Runs from the last piece down to index 0; row i gets piece i, so only the first
            // adjustValues.length rows change.
            consumer.accept(result.get(index), adjustValues[index]);
        }

        return result;
    }

}
