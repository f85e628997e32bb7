/*
 * Checks one order line's amounts against tax formulas and reports the first check that fails. all
 * runs four checks in a fixed order: the main amount, the excluded-discount amounts, the
 * included-discount amounts, then quantity times unit price. It returns a message naming the
 * document, line number and item for the first failure, or null when every check passes. The three
 * amount checks read net fields when pricing excludes tax and gross fields otherwise, and hand
 * them to excludedPriceTax or includedPriceTax.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.bizorder.common.PricingMethod
import com.calnelor.phoenix.bill.services.engine.model.BizorderDetail

import java.math.BigDecimal

object FormulaValidate {

    @JvmStatic
    fun all(
            detail: BizorderDetail,
            pricingMethod: PricingMethod,
            deviationAmount: BigDecimal = BigDecimal.valueOf(0.01)
    ): String? {
        // Only the first failing check produces a message, so a line that breaks several formulas
        // reports only the earliest one in this order.
        if (!validateAmount(detail, pricingMethod, deviationAmount)) {
            return "金额计算公式不成立,单据:${detail.bizorderNumber},明细号:${detail.itemNumber},商品名称:${detail.itemName}!"
        }
        if (!validateExcludedAmount(detail, pricingMethod, deviationAmount)) {
            return "价外金额计算公式不成立,单据:${detail.bizorderNumber},明细号:${detail.itemNumber},商品名称:${detail.itemName}!"
        }
        if (!validateIncludedAmount(detail, pricingMethod, deviationAmount)) {
            return "价内金额计算公式不成立,单据:${detail.bizorderNumber},明细号:${detail.itemNumber},商品名称:${detail.itemName}!"
        }
        if (!validateReverse(detail, pricingMethod)) {
            return "数量 * 单价 不等于 金额,单据:${detail.bizorderNumber},明细号:${detail.itemNumber}商品名称:${detail.itemName}!"
        }
        return null
    }

    @JvmStatic
    fun validateAmount(detail: BizorderDetail,
                       pricingMethod: PricingMethod,
                       deviationAmount: BigDecimal = BigDecimal.valueOf(0.01)): Boolean {

        // Any pricing method other than PRICE_EXCLUDING_TAX takes the gross branch.
        return if (pricingMethod === PricingMethod.PRICE_EXCLUDING_TAX) {
            // The tolerance becomes zero when the base amount is null or compares equal to zero.
            // For example, netAmount 0 passes a tolerance of 0 instead of the default 0.01.
            excludedPriceTax(
                    CalculateUtil.initValue(detail.netAmount),
                    CalculateUtil.initValue(detail.taxRate),
                    CalculateUtil.initValue(detail.taxAmount),
                    CalculateUtil.initValue(detail.deductedAmount),
                    if (detail.netAmount != null && detail.netAmount?.compareTo(BigDecimal.ZERO) != 0) deviationAmount else BigDecimal.ZERO
            )
        } else {
            includedPriceTax(
                    CalculateUtil.initValue(detail.grossAmount),
                    CalculateUtil.initValue(detail.taxRate),
                    CalculateUtil.initValue(detail.taxAmount),
                    CalculateUtil.initValue(detail.deductedAmount),
                    if (detail.grossAmount != null && detail.grossAmount?.compareTo(BigDecimal.ZERO) != 0) deviationAmount else BigDecimal.ZERO
            )
        }

    }

    @JvmStatic
    fun validateExcludedAmount(detail: BizorderDetail,
                               pricingMethod: PricingMethod,
                               deviationAmount: BigDecimal = BigDecimal.valueOf(0.01)): Boolean {

        return if (pricingMethod === PricingMethod.PRICE_EXCLUDING_TAX) {
            // Unlike validateAmount, no deducted amount is passed here. Naming deviationAmount
            // leaves the fourth parameter at its default.
            excludedPriceTax(
                    CalculateUtil.initValue(detail.netExcludedDiscount),
                    CalculateUtil.initValue(detail.taxRate),
                    CalculateUtil.initValue(detail.taxExcludedDiscount),
                    deviationAmount = if (detail.netExcludedDiscount != null && detail.netExcludedDiscount?.compareTo(BigDecimal.ZERO) != 0) deviationAmount else BigDecimal.ZERO
            )
        } else {

            includedPriceTax(
                    CalculateUtil.initValue(detail.grossExcludedDiscount),
                    CalculateUtil.initValue(detail.taxRate),
                    CalculateUtil.initValue(detail.taxExcludedDiscount),
                    deviationAmount = if (detail.grossExcludedDiscount != null && detail.grossExcludedDiscount?.compareTo(BigDecimal.ZERO) != 0) deviationAmount else BigDecimal.ZERO
            )
        }

    }

    @JvmStatic
    fun validateIncludedAmount(detail: BizorderDetail,
                               pricingMethod: PricingMethod,
                               deviationAmount: BigDecimal = BigDecimal.valueOf(0.01)): Boolean {

        return if (pricingMethod === PricingMethod.PRICE_EXCLUDING_TAX) {
            // The same tolerance rule applies, keyed on netIncludedDiscount or
            // grossIncludedDiscount depending on the pricing method.
            excludedPriceTax(
                    CalculateUtil.initValue(detail.netIncludedDiscount),
                    CalculateUtil.initValue(detail.taxRate),
                    CalculateUtil.initValue(detail.taxIncludedDiscount),
                    deviationAmount = if (detail.netIncludedDiscount != null && detail.netIncludedDiscount?.compareTo(BigDecimal.ZERO) != 0) deviationAmount else BigDecimal.ZERO
            )
        } else {

            includedPriceTax(
                    CalculateUtil.initValue(detail.grossIncludedDiscount),
                    CalculateUtil.initValue(detail.taxRate),
                    CalculateUtil.initValue(detail.taxIncludedDiscount),
                    deviationAmount = if (detail.grossIncludedDiscount != null && detail.grossIncludedDiscount?.compareTo(BigDecimal.ZERO) != 0) deviationAmount else BigDecimal.ZERO
            )
        }

    }

    /**
     * The default tolerance is 0.0, and all relies on that default, so the product must match the
     * amount exactly rather than within 0.01.
     */
    @JvmStatic
    fun validateReverse(detail: BizorderDetail,
                        pricingMethod: PricingMethod,
                        deviationAmount: BigDecimal = BigDecimal.valueOf(0.0)): Boolean {

        val quantity: BigDecimal? = detail.quantity
        val unitPrice: BigDecimal? = detail.unitPrice
        // The amount compared against quantity times price follows the same net-or-gross choice as
        // the other checks.
        val amount: BigDecimal? = if (pricingMethod === PricingMethod.PRICE_EXCLUDING_TAX) detail.netAmount else detail.grossAmount
        // Only checked when quantity or unit price is set to a non-zero value
        if ((quantity != null && quantity.compareTo(BigDecimal.ZERO) != 0)
                || (unitPrice != null && unitPrice.compareTo(BigDecimal.ZERO) != 0)) {
            // Once quantity or unit price is non-zero, a missing quantity, price or amount fails
            // the check instead of skipping it.
            if (quantity == null || unitPrice == null || amount == null) {
                return false
            }
            // The absolute difference is compared, so a product above or below the amount fails
            // alike. For example, if multiply returns 7.50 and the amount is 7.51, the difference
            // of 0.01 exceeds the zero tolerance and the check returns false.
            return CalculateUtil.multiply(quantity, unitPrice).subtract(amount).abs() <= deviationAmount.abs()
        }
        // The check passes whatever the amount is when both quantity and unit price are null or
        // zero. For example, quantity null, unitPrice 0 and amount 100 returns true.
        return true
    }
}
