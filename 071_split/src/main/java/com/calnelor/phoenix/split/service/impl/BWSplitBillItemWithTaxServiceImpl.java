/*
 * Splits one bill line into several invoice lines whose amounts without tax stay under the rule's
 * invoice limit. splitAmount deep-copies and merges the line, builds a first chunk at the limit,
 * then gets two candidate chunks from optimumItemAmount and deducts them alternately from the
 * working copy while the remainder still exceeds the next chunk; what is left becomes the last
 * line. When two or more invoices are needed, seekOptimumAmounts supplies the candidates by
 * stepping down from the limit a cent at a time, looking for two adjacent amounts whose tax
 * rounding residuals nearly cancel.
 */
package com.calnelor.phoenix.split.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/**
 * 含税金额拆分
 */
@Deprecated
public class BWSplitBillItemWithTaxServiceImpl extends DefaultSplitBillItemAmountServiceImpl {
    @Override
    public List<ItemAmountInfo> splitAmount(ItemAmountInfo itemAmountInfo, SplitRule rule) {
        // Deep copy through JSON, so deductions on splitAmountInfo leave itemAmountInfo untouched;
        // the optimum search below works on the merged copy tmpAountInfo.
        ItemAmountInfo splitAmountInfo = JSON.parseObject(JSON.toJSONString(itemAmountInfo), ItemAmountInfo.class);
        // Read from the untouched original before merging, and passed to the last-line processing.
        boolean hasQuantity = itemAmountInfo.getQuantity().compareTo(BigDecimal.ZERO) != 0;
        //1. 合并优惠信息,依据优惠信息判断
        mergeDiscountAmount(splitAmountInfo);
        //这里只是处理单行的分组
        ItemAmountInfo tmpAountInfo = new ItemAmountInfo();
        // A separate object, so deductions made inside optimumItemAmount leave splitAmountInfo's
        // totals intact for the loop below.
        BeanUtils.copyProperties(splitAmountInfo, tmpAountInfo);
        BigDecimal limitAmount = rule.getInvoiceLimit();
        List<ItemAmountInfo> result = Lists.newArrayList();
        ItemAmountInfo splitItemAmountInfo = splitFirstItemAmountInfo(rule, splitAmountInfo, limitAmount);
        //最优化拆分
        List<ItemAmountInfo> itemAmountInfos = optimumItemAmount(splitItemAmountInfo, tmpAountInfo, rule);
        //从 0 开始
        int i = 0;
        // i counts chunks taken and falg = i % 2 selects the candidate, so chunks alternate 0, 1,
        // 0, 1.
        int falg = 0;
        //splitAmountInfo 剩余金额超过当前拆分金额时继续拆分
        while (gtLimitAmount(splitAmountInfo, itemAmountInfos.get(falg).getAmountWithoutTax())) {
            //从 splitAmountInfo 中扣除拆分金额
            deductSplitItemAmount(rule, splitAmountInfo, itemAmountInfos.get(falg));
            //加入结果列表, 交替使用两个最优金额
            result.add(itemAmountInfos.get(falg));
            i++;
            falg = i % 2;
        }
        // Reached once the remainder no longer exceeds the next candidate chunk.
        processLastItemAmountInfo(splitAmountInfo, hasQuantity, rule);
        //最后余下 final item
        result.add(splitAmountInfo);
        return result;
    }


    @Override
    protected ItemAmountInfo splitFirstItemAmountInfo(SplitRule rule, ItemAmountInfo itemAmountInfo, BigDecimal limitAmount) {
        //首拆金额，按照limit 不含税金额 构建ItemAmount对象
        return itemAmountInfo.bwCreateItemAmountByAmountWithoutTax(rule, limitAmount);
    }

    /**
     * 判断最优的组合
     * itemAmountInfo 本来的记录 拆分count 和 合并discount为单行记录
     * 不足两张票时返回首拆记录和扣除后的剩余记录,
     * 否则在限额以下最多 20 个步长内寻找税额误差最小的两个金额
     **/
    private List<ItemAmountInfo> optimumItemAmount(ItemAmountInfo splitItemAmountInfo, ItemAmountInfo itemAmountInfo, SplitRule rule) {
        BigDecimal totalAmount = itemAmountInfo.getAmountWithoutTax();
        BigDecimal limitAmount = splitItemAmountInfo.getAmountWithoutTax();
        BigDecimal discountAmount = splitItemAmountInfo.getDiscountWithoutTax();
        // Scale 10, HALF_UP: a total of 1500 with a limit of 1000 gives 1.5, below 2, so the first
        // branch runs; 2500 gives 2.5.
        BigDecimal invoiceNum = totalAmount.divide(limitAmount, 10, BigDecimal.ROUND_HALF_UP);
        List<ItemAmountInfo> res = new ArrayList<>();
        // Under two invoices, the candidates are the first chunk and the remainder of the copy
        // after deducting it.
        if (invoiceNum.compareTo(BigDecimal.valueOf(2L)) < 0) {
            res.add(splitItemAmountInfo);
            //扣除金额
            deductSplitItemAmount(rule, itemAmountInfo, splitItemAmountInfo);
            res.add(itemAmountInfo);
        } else {
            List<BigDecimal> taxAmountWithOoutTaxPair = seekOptimumAmounts(limitAmount, splitItemAmountInfo.getTaxRate(), 20);
            List<BigDecimal> discountTaxAmountWithOoutTaxPair = seekOptimumAmounts(discountAmount, splitItemAmountInfo.getTaxRate(), 20);
            for (int i = 0; i < taxAmountWithOoutTaxPair.size(); i++) {
                // Every candidate reuses the discount pair's index 1, the higher discount amount.
                ItemAmountInfo tempAmountInfo = itemAmountInfo.bwCreateItemAmountByAmountWithoutTaxReBalance(rule, taxAmountWithOoutTaxPair.get(i), discountTaxAmountWithOoutTaxPair.get(1));
                res.add(tempAmountInfo);
            }
        }
        return res;
    }

    //给定限额，找到税额误差最小的一对相邻金额
    private List<BigDecimal> seekOptimumAmounts(BigDecimal limitValue, BigDecimal taxRate, Integer num) {
        List<BigDecimal> result = new ArrayList<>();
        // A zero input, such as a zero discount, still yields two entries, so index 1 exists for
        // the caller.
        if (limitValue.compareTo(BigDecimal.ZERO) == 0) {
            result.add(BigDecimal.ZERO);
            result.add(BigDecimal.ZERO);
            return result;
        }
        //微调步长
        BigDecimal step = new BigDecimal("0.01");
        BigDecimal preDiff = BigDecimal.ZERO;
        //微调标志
        int flag = 0;
        // Starts above any reachable sum of two cent-rounding residuals, so step 1 always sets
        // flag.
        BigDecimal min = new BigDecimal("1");
        // With num 20 this checks 21 amounts; i = 0 only seeds preDiff.
        for (int i = 0; i <= num; i++) {
            BigDecimal value = limitValue.subtract(BigDecimal.valueOf(i).multiply(step));
            BigDecimal taxValue = value.multiply(taxRate);
            //四舍五入的时候，只保留小数点后两位
            BigDecimal diff = taxValue.subtract(taxValue.setScale(2, RoundingMode.HALF_DOWN));
            // Scores amount i together with the amount one cent above it; strict comparison keeps
            // the earliest i on ties. For limit 1000.00 and rate 0.13: 999.99 scores 0.0013, then
            // 999.96 (residual 0.0048 after 999.97's -0.0039) scores 0.0009 and replaces it.
            BigDecimal diffStep = diff.add(preDiff).abs();
            if (i > 0 && min.compareTo(diffStep) > 0) {
                min = diffStep;
                flag = i;
            }
            preDiff = diff;
        }
        // The lower amount of the chosen pair.
        result.add(limitValue.subtract(BigDecimal.valueOf(flag).multiply(step)));
        // One cent above the first amount, e.g. limit 1000.00 and flag 3 give 999.97 and 999.98;
        // flag is at least 1, so this never exceeds limitValue.
        result.add(limitValue.subtract(BigDecimal.valueOf(flag - 1).multiply(step)));
        return result;
    }

}
