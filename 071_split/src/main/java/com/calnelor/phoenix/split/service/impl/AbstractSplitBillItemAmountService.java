/*
 * Splits a bill item's amounts across rows and makes the last row consistent. It folds inner
 * discounts and prepayments into the amounts and deducts each new split row from what remains. For
 * the last row, it reconciles quantity and unit price with the amount without tax, then measures
 * the tax and discount rounding errors. processLastItemErrorAmount picks the discount row with
 * findEffectiveDiscountItem and reads the current BillItem from the thread-local for the allowed
 * step size and error text. It passes each error to doAdjustNew and adjustResNew, with lambdas
 * that rewrite the tax and with-tax fields. The thread-local must hold a BillItem or nothing
 * before the error step runs.
 */
package com.calnelor.phoenix.split.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.exception.SplitBizException;
import com.calnelor.phoenix.split.model.BillItem;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.AmountSplitRuleUtils;
import com.calnelor.phoenix.split.service.SplitRuleUtil;
import com.calnelor.phoenix.split.util.ThreadLocalFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import org.springframework.util.CollectionUtils;

public abstract class AbstractSplitBillItemAmountService {

    /**
     * 0.000001, used in place of a zero quantity so the amount check and the unit price division
     * still have a non-zero factor.
     */
    private static final BigDecimal MIN_QUANTITY = BigDecimal.ONE.movePointLeft(6);

    /**
     * Tolerance for checkAmount: a difference must be strictly below 0.01 to pass.
     */
    private static final BigDecimal refer = new BigDecimal("0.01");


    /**
     * 合并折扣
     * 金额 = 金额 - 内部折扣 - 内部预付金；折扣 = 外部折扣 + 外部预付金
     */
    protected void mergeDiscountAmount(ItemAmountInfo itemAmountInfo) {

        // The three amount fields lose their inner discount and inner prepayment, while the three
        // discount fields are overwritten with outer discount plus outer prepayment rather than
        // added to.
        itemAmountInfo.setAmountWithoutTax(itemAmountInfo.getAmountWithoutTax()
                .subtract(itemAmountInfo.getInnerDiscountWithoutTax())
                .subtract(itemAmountInfo.getInnerPrepayAmountWithoutTax())
        );
        itemAmountInfo.setAmountWithTax(itemAmountInfo.getAmountWithTax()
                .subtract(itemAmountInfo.getInnerDiscountWithTax())
                .subtract(itemAmountInfo.getInnerPrepayAmountWithTax())
        );
        itemAmountInfo.setTaxAmount(itemAmountInfo.getTaxAmount()
                .subtract(itemAmountInfo.getInnerDiscountTax())
                .subtract(itemAmountInfo.getInnerPrepayAmountTax())
        );
        itemAmountInfo.setDiscountWithoutTax(itemAmountInfo.getOutterDiscountWithoutTax()
                .add(itemAmountInfo.getOutterPrepayAmountWithoutTax())
        );
        itemAmountInfo.setDiscountWithTax(itemAmountInfo.getOutterDiscountWithTax()
                .add(itemAmountInfo.getOutterPrepayAmountWithTax())
        );
        itemAmountInfo.setDiscountTax(itemAmountInfo.getOutterDiscountTax()
                .add(itemAmountInfo.getOutterPrepayAmountTax())
        );
    }




    /**
     * 从金额中扣减拆分的新金额
     */
    protected void deductSplitItemAmount(SplitRule rule, ItemAmountInfo itemAmountInfo,
                                         ItemAmountInfo splitItemAmountInfo) {
        itemAmountInfo.deductNewItemAmount(splitItemAmountInfo);
        // Only these four rules reduce the remaining quantity by the split row's quantity; under
        // any other rule the remaining quantity is left as it was.
        if (AmountSplitRuleUtils.isUnitPriceAndQuantityInteger(rule.getAmountSplitRule())
                || AmountSplitRuleUtils.recalculateQuantityRounding(rule.getAmountSplitRule())
                || AmountSplitRuleUtils.isUnitPrice(rule.getAmountSplitRule())
                || AmountSplitRuleUtils.isUnitPriceAndRecalculateQuantity(rule.getAmountSplitRule())) {
            itemAmountInfo.setQuantity(itemAmountInfo.getQuantity().subtract(splitItemAmountInfo.getQuantity()));
        }
    }


    protected void processLastItemUnitPriceAndQuantity(ItemAmountInfo itemAmountInfo, boolean hasQuantity,
                                                       SplitRule rule) {
        //没有数量则不处理
        if (!hasQuantity) {
            return;
        }
        BigDecimal quantity = itemAmountInfo.getQuantity();
        BigDecimal price = itemAmountInfo.getUnitPrice();
        //如果数量是0 应该给到一个默认值，不然checkAmount校验不通过一直走 不进行任何操作规则也满足不了
        if (quantity.compareTo(BigDecimal.ZERO) == 0) {
            // The substitute lives only in the local variable: on the unit price path it feeds the
            // check and the division, while the stored quantity stays zero.
            quantity = MIN_QUANTITY;
        }
        //如果金额已经满足 就不进行任何操作
        if (checkAmount(quantity, price, itemAmountInfo.getAmountWithoutTax())) {
            return;
        }
        //单价不变时尝试重新计算数量
        if (AmountSplitRuleUtils.isUnitPriceAndRecalculateQuantity(rule.getAmountSplitRule())) {
            // Example: amount 10.00 and price 3 give 3.333333 rounded down; 3.333333 × 3 =
            // 9.999999, which rounds to 10.000 and passes, so the UP attempt is tried only if DOWN
            // fails.
            quantity = itemAmountInfo.getAmountWithoutTax().divide(price, 6, RoundingMode.DOWN);
            if (checkAmount(quantity, price, itemAmountInfo.getAmountWithoutTax())) {
                itemAmountInfo.setQuantity(quantity);
                return;
            }
            quantity = itemAmountInfo.getAmountWithoutTax().divide(price, 6, RoundingMode.UP);
            if (checkAmount(quantity, price, itemAmountInfo.getAmountWithoutTax())) {
                itemAmountInfo.setQuantity(quantity);
                return;
            }
        }
        //最后以金额不变为优先 需要重新计算单价
        itemAmountInfo.setUnitPrice(itemAmountInfo.getAmountWithoutTax().divide(quantity, rule.getUnitPriceScale(),
                                                                                RoundingMode.HALF_UP));
    }

    protected Boolean checkAmount(BigDecimal quantity, BigDecimal price, BigDecimal amountWithOutTax) {
        // Example: quantity 3 × price 3.333 = 9.999 against 10.00 leaves 0.001 and passes; price
        // 3.33 gives 9.990, a difference of exactly 0.010, which fails.
        BigDecimal currentAmount = quantity.multiply(price).setScale(3,
                                                                     RoundingMode.HALF_UP);
        if (amountWithOutTax.subtract(currentAmount).abs().compareTo(refer) < 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }


    /**
     *最后一行明细误差调整
     */
    protected List<ItemAmountInfo> processLastItemErrorAmount(ItemAmountInfo itemAmountInfo, List<ItemAmountInfo> result,
                                              SplitRule rule) {
        if (itemAmountInfo == null){
            return result;
        }
        // 基于最后一行数据的误差计算
        BigDecimal taxAmount = itemAmountInfo.getTaxAmount();
        // Tax error of this row, e.g. tax 1.00 − (10.00 − 0) × 0.13 = −0.3000.
        BigDecimal product = itemAmountInfo.getAmountWithoutTax().subtract(itemAmountInfo.getDeductions()).multiply(itemAmountInfo.getTaxRate());
        BigDecimal errorAmount = taxAmount.subtract(product);

        // 基于最近的含有折扣行的误差计算；若当前行含有折扣，则直接取当前行数据；
        ItemAmountInfo discountItemAmount = this.findEffectiveDiscountItem(itemAmountInfo, result);
        BigDecimal discountTaxAmount = discountItemAmount.getDiscountTax();
        BigDecimal discountProduct = discountItemAmount.getDiscountWithoutTax().multiply(discountItemAmount.getTaxRate());
        BigDecimal discountErrorAmount = discountTaxAmount.subtract(discountProduct);

        BillItem billItem = this.getBillItemFromThreadLocal();

        // 允许的误差金额
        BigDecimal offsetAmount = SplitRuleUtil.getErrorTaxAmount(rule, billItem.isRedItem());

        // 若误差小于允许的误差
        if (errorAmount.abs().compareTo(offsetAmount) <= 0 && discountErrorAmount.abs().compareTo(offsetAmount) <= 0) {
            // 无需任何处理
            result.add(itemAmountInfo);
            return result;
        }

        if (errorAmount.abs().compareTo(offsetAmount) > 0) {
            // itemAmountInfo is not in result yet, so it takes the whole correction while the
            // earlier rows take the opposite steps, and the total tax is unchanged.
            result = this.doAdjustNew(itemAmountInfo, errorAmount, offsetAmount, result,
                    (itemAmountInfoParam, adjustAmount) -> {
                        itemAmountInfoParam.setTaxAmount(itemAmountInfoParam.getTaxAmount().add(adjustAmount));
                        itemAmountInfoParam.setAmountWithTax(itemAmountInfoParam.getTaxAmount()
                                .add(itemAmountInfoParam.getAmountWithoutTax()));
                    },
                    (itemAmountInfoParam, adjustAmount) -> {
                        itemAmountInfoParam.setTaxAmount(itemAmountInfoParam.getTaxAmount().add(adjustAmount));
                        itemAmountInfoParam.setAmountWithTax(itemAmountInfoParam.getAmountWithoutTax()
                                .add(itemAmountInfoParam.getTaxAmount()));
                    });
        }

        if (discountErrorAmount.abs().compareTo(offsetAmount) > 0) {
            // Lists.reverse returns a reversed view, so the rows closest to the last row are
            // stepped first, and the add at the end of this method inserts into the view's end,
            // which is the front of the underlying list.
            result = Lists.reverse(result);
            // A discount row from the chain goes last: it takes a step only if no other row is left.
            List<ItemAmountInfo> adjustRows = new ArrayList<>(result);
            // Matched by identity, so the chosen discount row, if it is in result, moves to the
            // end of the step list.
            if (adjustRows.removeIf(row -> row == discountItemAmount)) {
                adjustRows.add(discountItemAmount);
            }
            // The returned list is ignored because adjustRows holds the same row objects, so the
            // updates land on them directly.
            this.doAdjustNew(discountItemAmount, discountErrorAmount, offsetAmount, adjustRows,
                    (itemAmountInfoParam, adjustAmount) -> {
                        itemAmountInfoParam.setDiscountTax(itemAmountInfoParam.getDiscountTax().add(adjustAmount));
                        itemAmountInfoParam.setDiscountWithTax(itemAmountInfoParam.getDiscountTax()
                                .add(itemAmountInfoParam.getDiscountWithoutTax()));
                    },
                    (itemAmountInfoParam, adjustAmount) -> {
                        itemAmountInfoParam.setDiscountTax(itemAmountInfoParam.getDiscountTax().add(adjustAmount));
                        itemAmountInfoParam.setDiscountWithTax(itemAmountInfoParam.getDiscountWithoutTax()
                                .add(itemAmountInfoParam.getDiscountTax()));
                    });
        }
        result.add(itemAmountInfo);
        return result;
    }


    protected BillItem getBillItemFromThreadLocal() {
        ThreadLocal<Object> threadLocal = ThreadLocalFactory.fetchThreadLocal();
        Object object = threadLocal.get();
        BillItem threadLocalItem = (object == null) ? new BillItem() : (BillItem) object;
        // Fastjson round trip yields a copy, so changes made by callers do not reach the
        // thread-local instance.
        return JSON.parseObject(JSON.toJSONString(threadLocalItem), BillItem.class);
    }

    /**
     * 获取有效的折扣行
     */
    protected ItemAmountInfo findEffectiveDiscountItem(ItemAmountInfo itemAmountInfo, List<ItemAmountInfo> chainList) {
        // A row with its own non-zero discount tax is chosen directly; otherwise the latest row in
        // chainList with non-zero discount tax is used, falling back to the row itself when none
        // has one.
        BigDecimal discountTax = itemAmountInfo.getDiscountTax();
        if (BigDecimal.ZERO.compareTo(discountTax) == 0) {
            for (int i = chainList.size() - 1; i >= 0; i --) {
                ItemAmountInfo lastTaxAmount = chainList.get(i);
                if (lastTaxAmount.getDiscountTax().compareTo(BigDecimal.ZERO) == 0) {
                    continue;
                }
                return lastTaxAmount;
            }
            return itemAmountInfo;
        }

        return itemAmountInfo;
    }

    private List<ItemAmountInfo> doAdjustNew(final ItemAmountInfo splitAmountInfo, final BigDecimal errorAmount, final BigDecimal offsetAmount,
                                             final List<ItemAmountInfo> result, final BiConsumer<ItemAmountInfo, BigDecimal> consumer,
                                             final BiConsumer<ItemAmountInfo, BigDecimal> consumer2) {
        int adjustNum = 0;
        BigDecimal remainder = null;
        if (errorAmount.abs().compareTo(offsetAmount) > 0) {
            // This divide(BigDecimal, int) overload treats 4 as the HALF_UP rounding mode, and the
            // quotient keeps errorAmount's scale.
            BigDecimal divideResult = errorAmount.divide(offsetAmount, 4);
            adjustNum = divideResult.setScale(0, RoundingMode.DOWN).abs().intValue();
            // Example: error −0.3000 and offset 0.06 give 5 whole steps and remainder 0.00, so
            // five steps of 0.06; an error of 0.15 gives 2 steps plus remainder 0.03, i.e. [0.06,
            // 0.06, 0.03].
            remainder = errorAmount.abs().subtract(
                    offsetAmount.abs().multiply(BigDecimal.valueOf(adjustNum))).setScale(2, RoundingMode.DOWN);
            if (remainder.signum() > 0) {
                adjustNum++;
            }
        } else {
            adjustNum = 1;
            remainder = errorAmount.abs();
        }
        BigDecimal[] adjustValues = new BigDecimal[adjustNum];
        Arrays.fill(adjustValues, offsetAmount);
        if (remainder.signum() > 0) {
            adjustValues[adjustNum - 1] = remainder;
        }

        // 调整行数不能大于实际数据行数
        if (!CollectionUtils.isEmpty(result) && adjustNum > result.size()) {
            ThreadLocal<Object> threadLocal = ThreadLocalFactory.fetchThreadLocal();
            Object object = threadLocal.get();
            BillItem threadLocalItem = (object == null) ? new BillItem() : (BillItem) object;
            BillItem billItem = JSON.parseObject(JSON.toJSONString(threadLocalItem), BillItem.class);
            // The thread-local value is cleared before throwing, so the thread does not keep the
            // bill item after the failure.
            threadLocal.remove();
            throw new SplitBizException(
                    String.format("明细id = [%s]  名称 [%s] 不含税金额[%s]*税率[%s] 与 税额[%s] 之间误差超过" + offsetAmount.toPlainString(),
                    billItem.getSalesbillItemId(),
                    billItem.getItemName(),
                    billItem.getAmountWithoutTax(),
                    billItem.getTaxRate(),
                    billItem.getTaxAmount()));
        }

        BigDecimal adjustTotalAmount = Arrays.stream(adjustValues).reduce(BigDecimal.ZERO, BigDecimal::add);
        // 若误差金额为正时则处理开票行结果为正；若误差金额为负，则处理开票行结果为负
        adjustTotalAmount = errorAmount.compareTo(BigDecimal.ZERO) > 0 ? adjustTotalAmount : BigDecimal.ZERO.subtract(adjustTotalAmount);
        consumer2.accept(splitAmountInfo, BigDecimal.ZERO.subtract(adjustTotalAmount));
        if (errorAmount.signum() < 0) {
            // Negating the steps makes every row move opposite to splitAmountInfo, e.g. each of
            // five rows takes −0.06 against its +0.30, so the sum is preserved.
            Arrays.setAll(adjustValues, i -> adjustValues[i].negate());
        }
        return this.adjustResNew(adjustValues, result, consumer);
    }

    private List<ItemAmountInfo> adjustResNew(BigDecimal[] adjustValues, List<ItemAmountInfo> result, BiConsumer<ItemAmountInfo, BigDecimal> consumer) {
        // Row i takes step i, so only the first adjustValues.length rows are touched, and the
        // remainder step lands on the last of them.
        for (int i = adjustValues.length - 1; i >= 0; i --) {
            consumer.accept(result.get(i), adjustValues[i]);
        }
        return result;
    }


}
