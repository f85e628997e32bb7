/*
 * Decides whether the remaining part of an item must be split again. It returns true when the
 * amount after discount exceeds the rule's invoice limit, or when the quantity exceeds the unit's
 * quantity limit under a rule where splitting also reduces the quantity.
 */
package com.calnelor.phoenix.split.checker;

import com.calnelor.phoenix.split.domain.ItemAmountInfo;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.AmountSplitRuleUtils;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

/**
 * 判断明细剩余部分是否仍超过发票限额或数量限额
 */
@Component
public class SplitLimitChecker {

    public boolean gtLimit(ItemAmountInfo itemAmountInfo, SplitRule rule, BigDecimal quantityLimit) {
        // Example with a tax-inclusive limit: amountWithTax 1200 less discountWithTax 100 gives
        // 1100, which exceeds an invoiceLimit of 1000, so the method returns true.
        BigDecimal amount = rule.isLimitIsAmountWithTax()
                ? itemAmountInfo.getAmountWithTax().subtract(itemAmountInfo.getDiscountWithTax())
                : itemAmountInfo.getAmountWithoutTax().subtract(itemAmountInfo.getDiscountWithoutTax());
        if (amount.compareTo(rule.getInvoiceLimit()) > 0) {
            return true;
        }
        // 只有单价不变的规则拆分时数量随之扣减, 其余规则下数量不变, 不参与判断
        return quantityLimit != null && quantityFollowsAmount(rule.getAmountSplitRule())
                && itemAmountInfo.getQuantity().compareTo(quantityLimit) > 0;
    }

    private boolean quantityFollowsAmount(String amountSplitRule) {
        return AmountSplitRuleUtils.isUnitPrice(amountSplitRule)
                || AmountSplitRuleUtils.isUnitPriceAndRecalculateQuantity(amountSplitRule)
                || AmountSplitRuleUtils.isUnitPriceAndQuantityInteger(amountSplitRule)
                || AmountSplitRuleUtils.recalculateQuantityRounding(amountSplitRule);
    }
}
