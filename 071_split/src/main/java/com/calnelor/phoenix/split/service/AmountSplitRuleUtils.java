/*
 * Names the five amountSplitRule codes and tests a rule string against each one with equals on the
 * constant, so null or an unknown code matches none of them.
 */
package com.calnelor.phoenix.split.service;

/**
 * 金额拆分规则(SplitRule.amountSplitRule):
 * 1-按数量拆单价(数量不变,反算单价) 2-按单价拆数量(单价不变,反算数量,6位小数)
 * 3-单价不变,数量取整 4-按单价拆数量,数量四舍五入取整 5-单价不变,反算数量(末行优先保持单价)
 */
public class AmountSplitRuleUtils {

    /**
     * SplitLimitChecker and ItemAmountInfo treat codes 2 to 5 as keeping the unit price; code 1
     * falls through to their default branch.
     */
    public static final String QUANTITY = "1";
    public static final String UNIT_PRICE = "2";
    public static final String UNIT_PRICE_AND_QUANTITY_INTEGER = "3";
    public static final String RECALCULATE_QUANTITY_ROUNDING = "4";
    public static final String UNIT_PRICE_AND_RECALCULATE_QUANTITY = "5";

    private AmountSplitRuleUtils() {
    }

    public static boolean isQuantity(String amountSplitRule) {
        return QUANTITY.equals(amountSplitRule);
    }

    public static boolean isUnitPrice(String amountSplitRule) {
        return UNIT_PRICE.equals(amountSplitRule);
    }

    public static boolean isUnitPriceAndQuantityInteger(String amountSplitRule) {
        return UNIT_PRICE_AND_QUANTITY_INTEGER.equals(amountSplitRule);
    }

    /**
     * Named without the is prefix, but SplitLimitChecker and ItemAmountInfo use it the same way as
     * the other predicates.
     */
    public static boolean recalculateQuantityRounding(String amountSplitRule) {
        return RECALCULATE_QUANTITY_ROUNDING.equals(amountSplitRule);
    }

    public static boolean isUnitPriceAndRecalculateQuantity(String amountSplitRule) {
        return UNIT_PRICE_AND_RECALCULATE_QUANTITY.equals(amountSplitRule);
    }
}
