package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.bizorder.common.PricingMethod

import java.math.BigDecimal

/**
 * 根據公式校驗金額
 *
 * @param calculated     用于计算的金额
 * @param taxRate        税率
 * @param validateValue  校验的金额
 * @param deducted       扣减的金额
 * @param deviationAmount 容许的差额
 * @return               在容许公差范围为true.
 */
fun includedPriceTax(
    calculated: BigDecimal,
    taxRate: BigDecimal,
    validateValue: BigDecimal,
    deducted: BigDecimal = BigDecimal.ZERO,
    deviationAmount: BigDecimal = BigDecimal.ZERO
): Boolean {
    // The check passes when the recomputed tax is within |deviationAmount| of validateValue. A negative
    // deviationAmount acts like its absolute value.
    return recalculation(calculated, taxRate, PricingMethod.PRICE_INCLUDING_TAX, deducted)
            .subtract(validateValue)
            .abs() <= deviationAmount.abs()
}

/**
 * 根據公式校驗金額
 *
 * @param calculated     用于计算的金额
 * @param taxRate        税率
 * @param validateValue  校验的金额
 * @param deducted       扣减的金额
 * @param deviationAmount 容许的差额
 * @return               在容许公差范围为true.
 */
fun excludedPriceTax(
    calculated: BigDecimal,
    taxRate: BigDecimal,
    validateValue: BigDecimal,
    deducted: BigDecimal = BigDecimal.ZERO,
    deviationAmount: BigDecimal = BigDecimal.ZERO
): Boolean {
    return recalculation(calculated, taxRate, PricingMethod.PRICE_EXCLUDING_TAX, deducted)
            .subtract(validateValue)
            .abs() <= deviationAmount.abs()
}

/**
 * 輔助校驗方法
 *
 * @param amount         用于计算的金额
 * @param taxRate        税率
 * @param pricingMethod  定价方式
 * @param deducted       扣减的金额
 * @return               增值稅為2位小數.
 */
fun recalculation(
    amount: BigDecimal,
    taxRate: BigDecimal,
    pricingMethod: PricingMethod,
    deducted: BigDecimal = BigDecimal.ZERO
): BigDecimal {
    // A zero amount returns zero tax before any division, so the divide guard never sees it.
    if (amount.compareTo(BigDecimal.ZERO) == 0) return BigDecimal.ZERO
    return if (PricingMethod.PRICE_EXCLUDING_TAX == pricingMethod) {
        // Tax is (amount − deducted) × rate, rounded HALF_UP to 2 places. For example, (100 − 0) ×
        // 0.13 = 13.00.
        CalculateUtil.multiply(CalculateUtil.subtract(amount, deducted), taxRate, 2)
    } else {
        // Tax is amount − (amount + deducted × rate) / (1 + rate). For example, with 113, rate
        // 0.13 and nothing deducted: 113 − 113.00 / 1.13 = 113 − 100.00 = 13.00.
        CalculateUtil.subtract(amount, CalculateUtil.divide(CalculateUtil.add(amount, CalculateUtil.multiply(deducted, taxRate))!!,
                CalculateUtil.add(BigDecimal.ONE, taxRate)!!, 2)!!)
    }
}
