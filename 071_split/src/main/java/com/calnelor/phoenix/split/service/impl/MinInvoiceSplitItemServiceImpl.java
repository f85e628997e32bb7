/*
 * Sizes the first piece of a line by the line's balance invoice amount when it has one, instead of
 * by the limit passed in. Later pieces are cut from the original item at the limit whenever the
 * first piece's net (amount less discount) is not that limit.
 */
package com.calnelor.phoenix.split.service.impl;

import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.model.SplitRule;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 最少张数拆分: 第一段填满当前发票的剩余金额, 之后每段按发票限额拆分
 */
@Service
public class MinInvoiceSplitItemServiceImpl extends DefaultSplitBillItemAmountServiceImpl {

    @Override
    protected ItemAmountInfo initFirstSplitItem(SplitRule rule, ItemAmountInfo originalItemAmountInfo, List<ItemAmountInfo> result, BigDecimal limitAmount) {
        BigDecimal balanceInvoiceAmount = originalItemAmountInfo.getBalanceInvoiceAmount();
        // A null balance falls back to the given limit, so such lines split as in the parent
        // class.
        return super.initFirstSplitItem(rule, originalItemAmountInfo, result, balanceInvoiceAmount == null ? limitAmount : balanceInvoiceAmount);
    }

    @Override
    protected ItemAmountInfo copyFirstItemAmount(BigDecimal limitAmount, SplitRule rule, ItemAmountInfo originalItem, ItemAmountInfo splitItem) {
        // 第一段按剩余金额拆出时, 后续各段改按发票限额从剩余部分拆出
        if (splitItem.getAmountWithoutTax().subtract(splitItem.getDiscountWithoutTax()).compareTo(limitAmount) != 0) {
            // compareTo ignores scale, so 500.0 and 500.00 count as equal; only a real difference
            // builds a fresh item from the original at the limit.
            return originalItem.createItemAmountByAmountWithoutTax(rule, limitAmount);
        }
        return super.copyFirstItemAmount(limitAmount, rule, originalItem, splitItem);
    }
}
