/*
 * Splits one invoice line into several lines, guided by the rule's invoice limit, and chooses the
 * line amounts so that the cent-rounding errors of their taxes cancel out. splitAmount copies the
 * input, merges its discount and cuts a first line, then hands both to optimumItemAmount. That
 * method asks rejustAmountByQuanlity, through seekOptimumAmounts, for two neighbouring line
 * amounts, and asks seekOptimumDiscountAmounts for two neighbouring discounts. Each pair is keyed
 * by whether a candidate's tax tail is the lower one or the negative one. initialAmountGroup
 * prebuilds the four combinations; the loop then keeps picking the combination whose tails pull
 * the running tail back toward zero, deducting each from the remainder, which finally becomes the
 * last line.
 */
package com.calnelor.phoenix.split.service.impl;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.BeanUtils;

/**
 * Variant of the default splitter that overrides splitAmount and splitFirstItemAmountInfo, and
 * relies on the inherited mergeDiscountAmount, deductSplitItemAmount and
 * processLastItemAmountInfo.
 */
@Deprecated
public class BWSplitBillItemBackWithOutTaxServiceImpl extends DefaultSplitBillItemAmountServiceImpl {

    /**
     * Returns the split lines in order: every line produced by the balancing loop, then the
     * remainder as the last entry. The rule must carry an invoice limit and an amount split rule
     * of "1" or "3"; "2" and unknown values raise IllegalArgumentException.
     */
    @Override
    public List<ItemAmountInfo> splitAmount(ItemAmountInfo itemAmountInfo, SplitRule rule) {


        // The JSON round trip builds a separate ItemAmountInfo, so the merging and deducting below
        // act on this copy and not on the object the caller passed in.
        ItemAmountInfo splitAmountInfo = JSON.parseObject(JSON.toJSONString(itemAmountInfo), ItemAmountInfo.class);

        // Runs on the copy before the first line is cut, so every later step reads the merged
        // state.
        mergeDiscountAmount(splitAmountInfo);
        ItemAmountInfo tmpAountInfo = new ItemAmountInfo();
        BeanUtils.copyProperties(splitAmountInfo, tmpAountInfo);


        // Read once here for the first line; assessDiscount reads the same limit again from the
        // rule.
        BigDecimal limitAmount = rule.getInvoiceLimit();


        //分拆第一条发票
        ItemAmountInfo splitItemAmountInfo = splitFirstItemAmountInfo(rule,splitAmountInfo, limitAmount);

        //调整平衡金额
        List<ItemAmountInfo> itemAmountInfos = optimumItemAmount(splitItemAmountInfo, splitAmountInfo, rule);

        return itemAmountInfos;
    }

    /**
     * 分拆被第一条发票行
     * @param rule
     * @param itemAmountInfo
     * @param limitAmount
     * @return
     */
    @Override
    protected ItemAmountInfo splitFirstItemAmountInfo(SplitRule rule, ItemAmountInfo itemAmountInfo, BigDecimal limitAmount) {
        // The item itself builds the first line from the rule and the limit; that line's unit
        // price, quantity, tax rate, discount and deductions later seed both candidate searches.
        return itemAmountInfo.bwCreateItemAmountByAmountWithoutTax(rule,limitAmount);
    }


    /**
     * Builds the result from the remainder itemAmountInfo, which is changed in place and appended
     * last. The first line only supplies seed values for the searches and is not itself added to
     * the list.
     */
    private List<ItemAmountInfo> optimumItemAmount(ItemAmountInfo splitItemAmountInfo, ItemAmountInfo itemAmountInfo, SplitRule rule) {


        // Read before the loop deducts anything, so it describes the remainder as it was on entry;
        // a null quantity throws NullPointerException here.
        boolean hasQuantity = itemAmountInfo.getQuantity().compareTo(BigDecimal.ZERO) != 0;

        BigDecimal totalAmount = itemAmountInfo.getAmountWithoutTax();
        BigDecimal taxAmount = totalAmount.multiply(itemAmountInfo.getTaxRate());

        // The tail is the exact tax minus its cent-rounded value, for example 100.03 at 0.13 gives
        // 13.0039 − 13.00 = 0.0039. This running value is what the loop keeps steering toward
        // zero.
        BigDecimal totalTaxAmountDiff = taxAmount.subtract(taxAmount.setScale(2, BigDecimal.ROUND_HALF_UP));

        BigDecimal discountAmount = splitItemAmountInfo.getDiscountWithoutTax();

        BigDecimal discountTaxAmount = discountAmount.multiply(itemAmountInfo.getTaxRate());
        // The same tail for the first line's discount; discountAmount is reassigned below, so only
        // this tail keeps the first line's discount.
        BigDecimal totalDisscountTaxAmountDiff = discountTaxAmount.subtract(discountTaxAmount.setScale(2, BigDecimal.ROUND_HALF_UP));

        List<ItemAmountInfo> res = new ArrayList<>();
        //按税额尾差正负分组的两个候选金额
        Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> taxAmountWithOutTaxPair = seekOptimumAmounts(splitItemAmountInfo.getUnitPrice(),
                splitItemAmountInfo.getQuantity(), 20, rule.getAmountSplitRule(), splitItemAmountInfo.getTaxRate(),splitItemAmountInfo);

        // A null map means the rule was none of "1", "2" or "3"; rule "2" has already thrown
        // inside the search.
        if (Objects.isNull(taxAmountWithOutTaxPair)) throw new IllegalArgumentException("未知的拆票规则[" + rule.getAmountSplitRule() + "]");

        //折扣金额不含税 不考虑税分的处理
        discountAmount = assessDiscount(taxAmountWithOutTaxPair, rule.getInvoiceLimit());
        //折扣拟合范围
        Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> discountTaxAmountWithOutTaxPair = seekOptimumDiscountAmounts(discountAmount, splitItemAmountInfo.getTaxRate(), 20, BigDecimal.ZERO,BigDecimal.valueOf(-0.01));



        // Four prebuilt lines, one per pair of keys, so each pass of the loop only looks up a line
        // instead of recomputing its tax.
        Map<String, ItemAmountInfo> itemAmountInfoMap = initialAmountGroup(itemAmountInfo,rule, taxAmountWithOutTaxPair, discountTaxAmountWithOutTaxPair);

        // The starting choice follows the sign of the current tail: a negative tail selects the
        // true entry, and a zero or positive one selects the false entry.
        Boolean negation = totalTaxAmountDiff.compareTo(BigDecimal.ZERO) < 0;

        BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution tmpDistribution = taxAmountWithOutTaxPair.get(negation);

        Boolean discountNegation = totalDisscountTaxAmountDiff.compareTo(BigDecimal.ZERO) < 0;

        BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution tmpDiscountDistribution = discountTaxAmountWithOutTaxPair.get(discountNegation);


        // The test uses the candidates chosen on the previous pass, or the starting ones, and
        // rereads the remainder each time. It stops once the remainder less the discount candidate
        // no longer exceeds the amount candidate; within this method the remainder changes only
        // through deductSplitItemAmount.
        while (itemAmountInfo.getAmountWithoutTax().subtract(tmpDiscountDistribution.getValue()).compareTo(tmpDistribution.getValue()) > 0) {

            negation = totalTaxAmountDiff.compareTo(BigDecimal.ZERO) < 0;
            tmpDistribution = taxAmountWithOutTaxPair.get(negation);
            // With a running tail of 0.0039 the false entry is picked; if that entry's tail is
            // 0.004, the running tail becomes −0.0001 and the next pass picks the true entry, the
            // one with the lower tail.
            totalTaxAmountDiff = totalTaxAmountDiff.subtract(tmpDistribution.getDiff());

            discountNegation = totalDisscountTaxAmountDiff.compareTo(BigDecimal.ZERO) < 0;
            tmpDiscountDistribution = discountTaxAmountWithOutTaxPair.get(discountNegation);
            // The discount tail is balanced the same way, independently of the amount tail.
            totalDisscountTaxAmountDiff = totalDisscountTaxAmountDiff.subtract(tmpDiscountDistribution.getDiff());

            // The key joins the amount choice and the discount choice, so true and false give
            // "TF".
            ItemAmountInfo tmpItemAmountInfo = itemAmountInfoMap.get(calculateKey(negation,
                    discountNegation));


            // The remainder itemAmountInfo is passed in to be reduced by this line; the loop
            // condition reads it again afterwards.
            deductSplitItemAmount(rule, itemAmountInfo,
                tmpItemAmountInfo);

            // The entry is the map's own object, so the same instance can appear several times in
            // the list, and a change to one occurrence shows in all of them.
            res.add(tmpItemAmountInfo);

        }


        // The remainder is finished with the quantity flag taken before the loop and becomes the
        // last line.
        processLastItemAmountInfo(itemAmountInfo, hasQuantity, rule);
        res.add(itemAmountInfo);
        return res;
    }

    /**
     * Picks the larger value of the two candidates and subtracts the limit. The map passed in here
     * is the amount pair; both keys must be present, or get returns null and getValue throws.
     */
    private BigDecimal assessDiscount(Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> discountTaxAmountWithOutTaxPair, BigDecimal limiteAmount) {

        BigDecimal amountWithOutTax = discountTaxAmountWithOutTaxPair.get(false).getValue();

        if (discountTaxAmountWithOutTaxPair.get(true).getValue().compareTo(
                discountTaxAmountWithOutTaxPair.get(false).getValue()) > 0) {

            amountWithOutTax = discountTaxAmountWithOutTaxPair.get(true).getValue();
        }


        return amountWithOutTax.subtract(limiteAmount);
    }

    /**
     * Each combination starts from its own JSON copy of the remainder, made in reCalculate, so the
     * four entries are separate objects; reCalculateDiscount then writes the discount fields into
     * that copy.
     */
    private Map<String, ItemAmountInfo> initialAmountGroup(ItemAmountInfo itemAmountInfo,SplitRule rule,
                                                           Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> taxAmountWithOutTaxPair,
                                                           Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> discountTaxAmountWithOutTaxPair) {
        Map<String, ItemAmountInfo> itemAmountInfoMap = new HashMap<>();
        ItemAmountInfo tempAmountInfoTT = reCalculate(taxAmountWithOutTaxPair.get(true), itemAmountInfo);
        tempAmountInfoTT = reCalculateDiscount(discountTaxAmountWithOutTaxPair.get(true), tempAmountInfoTT);
        itemAmountInfoMap.put(calculateKey(true, true), tempAmountInfoTT);


        ItemAmountInfo tempAmountInfoFF = reCalculate(taxAmountWithOutTaxPair.get(false), itemAmountInfo);
        tempAmountInfoFF = reCalculateDiscount(discountTaxAmountWithOutTaxPair.get(false), tempAmountInfoFF);
        itemAmountInfoMap.put(calculateKey(false, false), tempAmountInfoFF);


        ItemAmountInfo tempAmountInfoFT = reCalculate(taxAmountWithOutTaxPair.get(false), itemAmountInfo);
        tempAmountInfoFT = reCalculateDiscount(discountTaxAmountWithOutTaxPair.get(true), tempAmountInfoFT);
        itemAmountInfoMap.put(calculateKey(false, true), tempAmountInfoFT);

        ItemAmountInfo tempAmountInfoTF = reCalculate(taxAmountWithOutTaxPair.get(true), itemAmountInfo);
        tempAmountInfoTF = reCalculateDiscount(discountTaxAmountWithOutTaxPair.get(false), tempAmountInfoTF);
        itemAmountInfoMap.put(calculateKey(true, false), tempAmountInfoTF);

        return itemAmountInfoMap;
    }

    /**
     * The first letter is the amount key and the second the discount key; a null Boolean throws
     * NullPointerException on unboxing.
     */
    private String calculateKey(Boolean v1, Boolean v2) {
        return (v1 ? "T" : "F") + (v2 ? "T" : "F");
    }

    /**
     * 寻找运算金额得到最优解
     *
     * @param unitPrice
     * @param quality
     * @param num
     * @param amountSplitRule
     * @return
     */
    private Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> seekOptimumAmounts(BigDecimal unitPrice, BigDecimal quality, Integer num, String amountSplitRule,BigDecimal taxRate,
                                                                                                        ItemAmountInfo splitItemAmountInfo) {
        // A null rule throws NullPointerException here. Rule "1" keeps the quantity and moves the
        // unit price by a step that changes the amount by about one cent: quantity 3 gives 0.01 /
        // 3 = 0.003333. A zero quantity makes the divide throw ArithmeticException.
        if (amountSplitRule.equals("1")) {
            BigDecimal step = BigDecimal.valueOf(0.01).divide(quality, 6, RoundingMode.HALF_UP);
            // The quotient rounds to zero at six places only for quantities above 20000; the
            // smallest six-place step is used instead.
            step = step.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.valueOf(0.000001) : step;
            return rejustAmountByQuanlity(unitPrice, quality,taxRate, step,splitItemAmountInfo.getDeductions(),amountSplitRule);
        } else if (amountSplitRule.equals("2")) {
            throw new IllegalArgumentException("百旺开票不支持数量取整");
        } else if (amountSplitRule.equals("3")) {
            // Rule "3" keeps the unit price and moves the quantity by 0.01 / unitPrice, so a unit
            // price of 4 gives a quantity step of 0.0025.
            BigDecimal step = BigDecimal.valueOf(0.01).divide(unitPrice, 6, RoundingMode.HALF_UP);
            step = step.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.valueOf(0.000001) : step;
            return rejustAmountByQuanlity(unitPrice, quality, taxRate,step,splitItemAmountInfo.getDeductions(),amountSplitRule);
        }

        // Any other rule yields null, which optimumItemAmount turns into IllegalArgumentException.
        return null;
    }


    /**
     * @param unitPrice
     * @param quality
     * @param taxRate
     * @param step
     * @param type      1 表示不取整  3 表示单价不取整
     * @return
     */
    private Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> rejustAmountByQuanlity(BigDecimal unitPrice, BigDecimal quality, BigDecimal taxRate, BigDecimal step,
                                                                                                             BigDecimal deduction, String type) {

        //初始最大值
        BigDecimal min = new BigDecimal("1");
        //检索的范围
        int num = 20;

        // Index 0 holds the lower point of the best pair and index 1 the point one step above; the
        // five lists stay aligned by index.
        List<BigDecimal> diffs = new ArrayList<>(2);
        diffs.add(BigDecimal.ZERO);
        diffs.add(BigDecimal.ZERO);

        List<BigDecimal> amountWithOutTaxS = new ArrayList<>(2);
        amountWithOutTaxS.add(BigDecimal.ZERO);
        amountWithOutTaxS.add(BigDecimal.ZERO);

        List<BigDecimal> quanlities = new ArrayList<>(2);
        quanlities.add(BigDecimal.ZERO);
        quanlities.add(BigDecimal.ZERO);

        List<BigDecimal> taxValues = new ArrayList<>(2);
        taxValues.add(BigDecimal.ZERO);
        taxValues.add(BigDecimal.ZERO);

        List<BigDecimal> unitPrices = new ArrayList<>(2);
        unitPrices.add(BigDecimal.ZERO);
        unitPrices.add(BigDecimal.ZERO);


        Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> ite = new HashMap<>();

        //从大到小按步长检索
        for (int i = num; i >= 1; i--) {
            // Point i lies i steps below the input, on the quantity for rule "3" and on the unit
            // price for rule "1", while the other factor stays fixed.
            BigDecimal tmpQuality = type.equals("3") ? quality.subtract(step.multiply(BigDecimal.valueOf(i))) : quality;
            BigDecimal tmpUnitPrice = type.equals("1") ? unitPrice.subtract(step.multiply(BigDecimal.valueOf(i))) : unitPrice;

            //相邻两步的不含税金额及税额尾差
            BigDecimal limitValue = tmpQuality.multiply(tmpUnitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
            // The neighbour is one step higher, so for i = 1 it is the input itself, and the pairs
            // cover the 20 steps below it.
            BigDecimal preTmpQuality = type.equals("3") ? tmpQuality.add(step) : tmpQuality;
            BigDecimal preUnitPrice = type.equals("1") ? tmpUnitPrice.add(step) : tmpUnitPrice;
            BigDecimal preLimitValue = preTmpQuality.multiply(preUnitPrice).setScale(2, BigDecimal.ROUND_HALF_UP);

            // Example with unit price 10, quantity 3, rate 0.13, rule "1" and no deduction: at i =
            // 1 the price 9.996667 gives 29.99 and a tax of 3.8987, tail −0.0013; the neighbour
            // 30.00 gives 3.90, tail 0, so this pair scores 0.0013.
            BigDecimal taxValue = limitValue.subtract(deduction).multiply(taxRate);
            BigDecimal preTaxValue = preLimitValue.subtract(deduction).multiply(taxRate);
            BigDecimal preDiff = preTaxValue.subtract(preTaxValue.setScale(2, BigDecimal.ROUND_HALF_UP));
            BigDecimal diff = taxValue.subtract(taxValue.setScale(2, BigDecimal.ROUND_HALF_UP));

            BigDecimal diffStep = diff.abs().add(preDiff.abs());
            if (diff.signum() * preDiff.signum() > 0) diffStep = diffStep.add(BigDecimal.valueOf(0.01));

            // Each tail lies within (-0.005, 0.005], so a pair sums to at most 0.01, and to less
            // than 0.02 once 0.01 is added for tails of the same sign. The start value of 1
            // therefore always gets replaced by the first pair. A pair with opposite or zero tails
            // is preferred, then the lowest sum of absolute tails, and on a tie the pair found
            // earlier stays.
            if (min.compareTo(diffStep) > 0) {
                diffs.set(0, diff);
                diffs.set(1, preDiff);
                min = diffStep;
                amountWithOutTaxS.set(0, limitValue);
                amountWithOutTaxS.set(1, preLimitValue);

                quanlities.set(0, tmpQuality);
                quanlities.set(1, preTmpQuality);
                unitPrices.set(0, tmpUnitPrice);
                unitPrices.set(1, preUnitPrice);
                taxValues.set(0, taxValue.setScale(2, BigDecimal.ROUND_HALF_UP));
                taxValues.set(1, preTaxValue.setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        }

        BigDecimal firstDecimal = amountWithOutTaxS.get(0);
        BigDecimal secondDecimal = amountWithOutTaxS.get(1);

        // The candidate with the lower tail is keyed true, the other false, so the map holds
        // exactly the keys true and false even when a tail is zero.
        Boolean negation = diffs.get(0).compareTo(diffs.get(1)) < 0;

        //替换为负数的误差值序列
        ite.put(negation, new BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution(firstDecimal, diffs.get(0), quanlities.get(0), unitPrices.get(0),
                taxValues.get(0)));
        ite.put(!negation, new BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution(secondDecimal, diffs.get(1), quanlities.get(1), unitPrices.get(1),taxValues.get(1)));

        return ite;
    }

    private ItemAmountInfo reCalculate(BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution itemValueDistribution,
                                       ItemAmountInfo itemAmountInfo) {

        // Every other field, including tax rate and deductions, comes from the remainder as it
        // stands when initialAmountGroup runs, before the loop deducts anything.
        ItemAmountInfo newItemAmountInfo = JSON.parseObject(JSON.toJSONString(itemAmountInfo), ItemAmountInfo.class);

        newItemAmountInfo.setUnitPrice(itemValueDistribution.getUnitPrice());
        newItemAmountInfo.setQuantity(itemValueDistribution.getQuanlity());

        newItemAmountInfo.setAmountWithoutTax(itemValueDistribution.getValue());

        // The tax is taken on the amount less the deduction and rounded to cents per piece. For
        // example, 100.03 at 0.13 with no deduction gives a tax of 13.00 and 113.03 with tax.
        newItemAmountInfo.setTaxAmount(newItemAmountInfo.getAmountWithoutTax().subtract(itemAmountInfo.getDeductions()).multiply(itemAmountInfo.getTaxRate()).setScale(2, BigDecimal.ROUND_HALF_UP));
        newItemAmountInfo.setAmountWithTax(newItemAmountInfo.getAmountWithoutTax().add(newItemAmountInfo.getTaxAmount()));

        newItemAmountInfo.setDeductions(itemAmountInfo.getDeductions());

        return newItemAmountInfo;
    }


    private ItemAmountInfo reCalculateDiscount(BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution itemValueDistribution,
                                               ItemAmountInfo itemAmountInfo) {

        // Writes into the given object and returns that same object; the discount with tax is the
        // discount value plus the candidate's rounded tax.
        itemAmountInfo.setDiscountWithoutTax(itemValueDistribution.getValue());
        itemAmountInfo.setDiscountTax(itemValueDistribution.getTaxValue());
        itemAmountInfo.setDiscountWithTax(itemValueDistribution.getValue().add(itemValueDistribution.getTaxValue()));

        return itemAmountInfo;
    }


    /**
     * @param num          步数
     * @param deduction    扣除项
     * @param limitValue
     * @param taxRate
     * @param step         步长
     * @return
     */
    private Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> seekOptimumDiscountAmounts(BigDecimal limitValue,
                                                                                                                BigDecimal taxRate, Integer num, BigDecimal deduction, BigDecimal step) {

        //最优解的步数
        int flag = 0;

        //初始最大值
        BigDecimal min = new BigDecimal("1");

        // Index 0 is the value at step flag, and index 1 the value one step closer to limitValue.
        List<BigDecimal> diffs = new ArrayList<>(2);
        diffs.add(BigDecimal.ZERO);
        diffs.add(BigDecimal.ZERO);

        List<BigDecimal> taxValues = new ArrayList<>(2);
        taxValues.add(BigDecimal.ZERO);
        taxValues.add(BigDecimal.ZERO);

        Map<Boolean, BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution> ite = new HashMap<>();

        // A zero discount returns zero candidates under both keys, so every combination gets a
        // zero discount.
        if (limitValue.compareTo(BigDecimal.ZERO) == 0) {

            ite.put(false, new BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                    BigDecimal.ZERO));
            ite.put(true, new BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                    BigDecimal.ZERO));
            return ite;
        }

        //从大到小按步长检索相邻两步的税额尾差
        for (int i = num - 1; i >= 1; i--) {

            // With the caller's step of −0.01, point i is limitValue + 0.01·i, so the pairs span
            // limitValue to limitValue + 0.19 one cent apart, and a zero deduction leaves the tax
            // as value × rate.
            BigDecimal taxValue = limitValue.subtract(BigDecimal.valueOf(i).multiply(step)).subtract(deduction).multiply(taxRate);
            BigDecimal preTaxValue = limitValue.subtract(BigDecimal.valueOf(i - 1).multiply(step)).subtract(deduction).multiply(taxRate);
            BigDecimal preDiff = preTaxValue.subtract(preTaxValue.setScale(2, BigDecimal.ROUND_HALF_UP));
            BigDecimal diff = taxValue.subtract(taxValue.setScale(2, BigDecimal.ROUND_HALF_UP));

            BigDecimal diffStep = diff.abs().add(preDiff.abs());

            // Unlike the amount search, a pair is kept only if its tails have strictly opposite
            // signs (the magnitude of their sum is below the sum of their magnitudes), so a zero
            // tail never qualifies; the lowest score wins, and on a tie the earlier, larger i
            // stays.
            if (min.compareTo(diffStep) > 0 && diff.add(preDiff).abs().compareTo(diff.abs().add(preDiff.abs())) < 0) {

                diffs.set(0, diff);
                diffs.set(1, preDiff);
                min = diffStep;
                flag = i;

                taxValues.set(0, taxValue.setScale(2, BigDecimal.ROUND_HALF_UP));
                taxValues.set(1, preTaxValue.setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        }

        // Normally these are limitValue + 0.01·flag and the value one cent lower. If no pair
        // qualified, flag stays 0, so they become limitValue and limitValue + step, with zero
        // tails and zero tax.
        BigDecimal firstDecimal = limitValue.subtract(BigDecimal.valueOf(flag).multiply(step));
        BigDecimal secondDecimal = limitValue.subtract(BigDecimal.valueOf(flag - 1).multiply(step));

        // Accepted pairs have opposite tails, so the true key always gets the candidate with the
        // negative tail; in the fallback both tails are zero and the first value is keyed false.
        Boolean negation = diffs.get(0).compareTo(BigDecimal.ZERO) < 0;

        //替换为负数的误差值序列
        ite.put(negation, new BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution(firstDecimal, diffs.get(0), BigDecimal.ZERO, BigDecimal.ZERO,
                taxValues.get(0)));
        ite.put(!negation, new BWSplitBillItemWithOutTaxServiceImpl.ItemValueDistribution(secondDecimal, diffs.get(1), BigDecimal.ZERO, BigDecimal.ZERO,taxValues.get(1)));

        return ite;
    }


    /**
     * Holds one candidate: its value, an amount or discount without tax; the tail of its tax
     * before rounding; the cent-rounded tax; and, for amount candidates, the quantity and unit
     * price that produce it.
     */
    static class ItemValueDistribution {
        private BigDecimal value;
        private BigDecimal diff;
        private BigDecimal taxValue;

        private BigDecimal quanlity;
        private BigDecimal unitPrice;

        /**
         * Leaves quantity, unit price and tax value null.
         */
        public ItemValueDistribution(BigDecimal value, BigDecimal diff) {
            this.value = value;
            this.diff = diff;
        }

        public ItemValueDistribution(BigDecimal value, BigDecimal diff, BigDecimal quanlity, BigDecimal unitPrice, BigDecimal taxValue) {
            this.value = value;
            this.diff = diff;
            this.quanlity = quanlity;
            this.unitPrice = unitPrice;
            this.taxValue = taxValue;
        }

        public BigDecimal getValue() {
            return value;
        }

        public void setValue(BigDecimal value) {
            this.value = value;
        }

        public BigDecimal getDiff() {
            return diff;
        }

        public void setDiff(BigDecimal diff) {
            this.diff = diff;
        }

        public BigDecimal getQuanlity() {
            return quanlity;
        }

        public void setQuanlity(BigDecimal quanlity) {
            this.quanlity = quanlity;
        }

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(BigDecimal unitPrice) {
            this.unitPrice = unitPrice;
        }

        public BigDecimal getTaxValue() {
            return taxValue;
        }

        public void setTaxValue(BigDecimal taxValue) {
            this.taxValue = taxValue;
        }
    }
}
