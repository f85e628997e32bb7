/*
 * Splits one invoice line amount into several pieces that each stay within the rule's invoice
 * limit, picking piece amounts so that the rounding errors of their tax cancel out. splitAmount
 * works on a copy of the input, merges its discount, cuts a first piece at the limit and passes
 * both to optimumItemAmount. When the total is more than twice that piece, seekOptimumAmounts
 * picks two adjacent cent values for the amount and two for the discount, and their ratios decide
 * how many pieces use each. Each piece is cut from the shared working copy and deducted from it,
 * and what is left becomes the last entry.
 */
package com.calnelor.phoenix.split.service.impl;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * Replaces the parent's first-piece creation with the bw variant and splits the rest into a
 * balanced mix of two piece values.
 */
@Deprecated
public class BWSplitBillItemBackServiceImpl extends DefaultSplitBillItemAmountServiceImpl {

    @Override
    public List<ItemAmountInfo> splitAmount(ItemAmountInfo itemAmountInfo, SplitRule rule) {

        // The JSON round trip builds a separate working copy, so the deductions below change it
        // and not the caller's object.
        ItemAmountInfo splitAmountInfo = JSON.parseObject(JSON.toJSONString(itemAmountInfo), ItemAmountInfo.class);
        // 合并优惠金额
        mergeDiscountAmount(splitAmountInfo);
        ItemAmountInfo tmpAountInfo = new ItemAmountInfo();
        BeanUtils.copyProperties(splitAmountInfo,tmpAountInfo);
        //分票处理
        BigDecimal limitAmount = rule.getInvoiceLimit();

        // The first piece is built at the invoice limit; its amount without tax, discount and tax
        // rate set the target for every later piece.
        ItemAmountInfo splitItemAmountInfo = splitFirstItemAmountInfo(rule, splitAmountInfo, limitAmount);
        List<ItemAmountInfo> ItemAmountInfos = optimumItemAmount(splitItemAmountInfo, splitAmountInfo, rule);
        return ItemAmountInfos;
    }

    @Override
    protected ItemAmountInfo splitFirstItemAmountInfo(SplitRule rule, ItemAmountInfo itemAmountInfo, BigDecimal limitAmount){
        return itemAmountInfo.bwCreateItemAmountByAmountWithoutTax(rule, limitAmount);
    }

    private List<ItemAmountInfo> optimumItemAmount(ItemAmountInfo splitItemAmountInfo, ItemAmountInfo itemAmountInfo, SplitRule rule) {
        BigDecimal totalAmount = itemAmountInfo.getAmountWithoutTax();
        BigDecimal limitAmount = splitItemAmountInfo.getAmountWithoutTax();
        BigDecimal discountAmount = splitItemAmountInfo.getDiscountWithoutTax();
        // Ten decimal places keep the ratio precise for the comparison with 2; a zero piece amount
        // makes this division throw ArithmeticException.
        BigDecimal invoiceNum = totalAmount.divide(limitAmount,10,BigDecimal.ROUND_HALF_UP);
        List<ItemAmountInfo> res = new ArrayList<>();
        // At most two pieces' worth: the result is the first piece plus whatever the working copy
        // holds after that piece is deducted.
        if (invoiceNum.compareTo(BigDecimal.valueOf(2)) <= 0) {
            res.add(splitItemAmountInfo);
            deductSplitItemAmount(rule, itemAmountInfo,splitItemAmountInfo);
            res.add(itemAmountInfo);
        } else {
            // In this branch the first piece only serves as a template and is not itself added to
            // the result.
            List<ItemValueDistribution> taxAmountWithOoutTaxPair = seekOptimumAmounts(limitAmount, splitItemAmountInfo.getTaxRate(), 20, rule);
            // Whole pieces of average size, in steps of one pair: total 1000.00 with values 99.88
            // and 99.89 gives 1000 / 199.77 = 5.0057, cut to 5.0, times 2 = 10 pieces.
            invoiceNum = totalAmount.divide(taxAmountWithOoutTaxPair.get(0).value.add(taxAmountWithOoutTaxPair.get(1).value),1,RoundingMode.DOWN).multiply(BigDecimal.valueOf(2)).setScale(0, RoundingMode.DOWN);
            List<ItemValueDistribution> discountTaxAmountWithOoutTaxPair = seekOptimumAmounts(discountAmount, splitItemAmountInfo.getTaxRate(), 20, rule);

            for (int i = 0; i < taxAmountWithOoutTaxPair.size(); i++) {
                // Each value's count is its share of the pieces: 10 × 0.4943 rounds to 5 and 10 ×
                // 0.5057 rounds to 5.
                int num = invoiceNum.multiply(taxAmountWithOoutTaxPair.get(i).ratio).setScale(0, RoundingMode.HALF_UP).intValue();
                int discountNum = invoiceNum.multiply(discountTaxAmountWithOoutTaxPair.get(i).ratio).setScale(0, RoundingMode.HALF_UP).intValue();
                taxAmountWithOoutTaxPair.get(i).setItemNum(num);
                discountTaxAmountWithOoutTaxPair.get(i).setItemNum(discountNum);
            }
            int totalInvoiceNum = invoiceNum.intValue();

            int taxAmountIndex = 0;
            int discountIndex = 0;

            // The first value is used until index reaches its count, then the second is used for
            // the rest; a count of 0 switches at index 0. The amount and the discount switch
            // independently.
            for (int index = 0; index < totalInvoiceNum; index++) {
                if (index == taxAmountWithOoutTaxPair.get(0).getItemNum().intValue()) {
                    taxAmountIndex = 1;
                }
                if (index == discountTaxAmountWithOoutTaxPair.get(0).getItemNum().intValue()) {
                    discountIndex = 1;
                }
                ItemAmountInfo tempAmountInfo = itemAmountInfo.bwCreateItemAmountByAmountWithoutTaxReBalance(rule, taxAmountWithOoutTaxPair.get(taxAmountIndex).getValue(), discountTaxAmountWithOoutTaxPair.get(discountIndex).value);
                res.add(tempAmountInfo);
                deductSplitItemAmount(rule, itemAmountInfo, tempAmountInfo);
            }

            // 处理最后一组拆分
            boolean hasQuantity = itemAmountInfo.getQuantity().compareTo(BigDecimal.ZERO) != 0;
            processLastItemAmountInfo(itemAmountInfo, hasQuantity, rule);
            res.add(itemAmountInfo);
        }
        return res;
    }

    /**
     * seek optimum value distribution
     */
    private List<ItemValueDistribution> seekOptimumAmounts(BigDecimal limitValue, BigDecimal taxRate, Integer num, SplitRule rule) {
        // Entry 0 holds the lower value and entry 1 the value one cent higher, each paired with
        // the share of pieces that should use it.
        List<ItemValueDistribution> itemValueDistributions = new ArrayList<>();
        // With a zero limit, both values and both ratios are zero, so every piece derived from
        // them gets zero.
        if (limitValue.compareTo(BigDecimal.ZERO) == 0) {
            itemValueDistributions.add(new ItemValueDistribution(BigDecimal.ZERO, BigDecimal.ZERO));
            itemValueDistributions.add(new ItemValueDistribution(BigDecimal.ZERO, BigDecimal.ZERO));
            return itemValueDistributions;
        }
        BigDecimal step = new BigDecimal("0.01");
        // initialized flag
        int flag = 0;
        // temp deviation value
        BigDecimal min = new BigDecimal("1");

        // Rounding errors of the best pair found so far: index 0 for the lower value, index 1 for
        // the value one cent higher.
        List<BigDecimal> diffs = new ArrayList<>(2);
        diffs.add(BigDecimal.ZERO);
        diffs.add(BigDecimal.ZERO);
        // find out the optimum value distributions
        for (int i = num - 1; i >= 1; i--) {
            // tax amount value
            BigDecimal taxValue = limitValue.subtract(BigDecimal.valueOf(i).multiply(step)).multiply(taxRate);
            // tax amount value of the next step up
            BigDecimal preTaxValue = limitValue.subtract(BigDecimal.valueOf(i - 1).multiply(step)).multiply(taxRate);
            // previous tax amount value' decimal
            BigDecimal preDiff = preTaxValue.subtract(preTaxValue.setScale(2, RoundingMode.HALF_UP));
            // tax amount value' decimal
            BigDecimal diff = taxValue.subtract(taxValue.setScale(2, RoundingMode.HALF_UP));
            // total decimal
            BigDecimal diffStep = diff.add(preDiff).abs();
            // judge which is the optimum value
            if (min.compareTo(diffStep) > 0) {
                // set decimal of two value
                diffs.set(0, diff);
                // Each error is at most 0.005 in size, so the starting min of 1 is beaten on the
                // first pass. The strict comparison keeps the larger i on ties.
                diffs.set(1, preDiff);
                min = diffStep;
                // mark the step index
                flag = i;
            }
        }
        // the first value
        BigDecimal firstDecimal = limitValue.subtract(BigDecimal.valueOf(flag).multiply(step));
        // the second value
        BigDecimal secondDecimal = limitValue.subtract(BigDecimal.valueOf(flag - 1).multiply(step));
        // decimal of the first value
        BigDecimal firstDiff = diffs.get(0);
        // decimal of the second value
        BigDecimal secondDiff = diffs.get(1);
        // the first value' ratio
        BigDecimal diffSum = firstDiff.abs().add(secondDiff.abs());
        // Each value gets the other's error as its weight, so count1 × diff1 + count2 × diff2
        // comes out near zero when the errors have opposite signs. Example: with limit 100.00 and
        // rate 0.13, the pair 99.88 (error 0.0044) and 99.89 (error -0.0043) gives ratios
        // 0.0043/0.0087 = 0.4943 and 0.0044/0.0087 = 0.5057. When both errors are zero, the pieces
        // are shared half and half.
        BigDecimal firstRatio = diffSum.signum() == 0 ? new BigDecimal("0.5") : secondDiff.abs().divide(diffSum, 4, RoundingMode.HALF_UP);
        BigDecimal secondRatio = diffSum.signum() == 0 ? new BigDecimal("0.5") : firstDiff.abs().divide(diffSum, 4, RoundingMode.HALF_UP);
        itemValueDistributions.add(new ItemValueDistribution(firstDecimal, firstRatio));
        itemValueDistributions.add(new ItemValueDistribution(secondDecimal, secondRatio));
        return itemValueDistributions;
    }

    /**
     * value distribution
     */
    static class ItemValueDistribution {
        /**
         * value
         */
        private BigDecimal value;
        /**
         * ratio
         */
        private BigDecimal ratio;
        /**
         * item number
         */
        private Integer itemNum;

        /**
         * itemNum stays null until optimumItemAmount sets it, and that method's loop unboxes it,
         * so it must be set before the loop runs.
         */
        public ItemValueDistribution(BigDecimal value, BigDecimal ratio) {
            this.value = value;
            this.ratio = ratio;
        }

        public BigDecimal getValue() {
            return value;
        }

        public void setValue(BigDecimal value) {
            this.value = value;
        }

        public BigDecimal getRatio() {
            return ratio;
        }

        public void setRatio(BigDecimal ratio) {
            this.ratio = ratio;
        }

        public Integer getItemNum() {
            return itemNum;
        }

        public void setItemNum(Integer itemNum) {
            this.itemNum = itemNum;
        }
    }

}
