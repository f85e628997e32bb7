/*
 * Recomputes a BizorderDetail's tax and paired amounts in place, starting from the side the
 * pricing method treats as given. Under PRICE_EXCLUDING_TAX, net is the base and gross is net plus
 * tax. Otherwise, gross is the base and net is gross minus tax. Each tax comes from recalculation
 * and is rounded to two decimals HALF_UP. Finally, unit price or quantity is derived from the base
 * amount.
 */
package com.calnelor.phoenix.bill.services.engine.common

import com.calnelor.bizorder.common.PricingMethod
import com.calnelor.phoenix.bill.services.engine.model.BizorderDetail
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 金额重新计算工具类
 */
object Recalculation {

    /**
     * 依次反算detail的金额税额、被折扣行金额税额、折扣金额税额及数量单价
     */
    fun all(detail: BizorderDetail, pricingMethod: PricingMethod) {
        // recalculateAmount is the only step that passes deductedAmount; the two discount steps
        // below use just the base amount and the rate.
        recalculateAmount(detail, pricingMethod)
        recalculateExcludedAmount(detail, pricingMethod)
        recalculateIncludedAmount(detail, pricingMethod)
        // Runs last and reads only the base side, net or gross, which the earlier steps never
        // overwrite.
        recalculateReverse(detail, pricingMethod)
    }


    /**
     * 反算detail金额税额
     */
    @JvmStatic
    fun recalculateAmount(detail: BizorderDetail, pricingMethod: PricingMethod) {
        // Missing amounts, rate or deduction count as zero, so a detail with no base still gets a
        // tax and a derived counterpart.
        val netAmount = detail.netAmount ?: BigDecimal.ZERO
        val grossAmount = detail.grossAmount ?: BigDecimal.ZERO
        val taxRate = detail.taxRate ?: BigDecimal.ZERO
        val deductedAmount = detail.deductedAmount ?: BigDecimal.ZERO

        if (pricingMethod == PricingMethod.PRICE_EXCLUDING_TAX) {
            detail.taxAmount = recalculation(netAmount, taxRate, pricingMethod, deductedAmount)?.setScale(2, RoundingMode.HALF_UP)
            detail.grossAmount = CalculateUtil.add(netAmount, detail.taxAmount)
        } else {
            detail.taxAmount = recalculation(grossAmount, taxRate, pricingMethod, deductedAmount)?.setScale(2, RoundingMode.HALF_UP)
            detail.netAmount = CalculateUtil.subtract(grossAmount, detail.taxAmount)
        }
    }

    /**
     * 反算detail折扣金额税额
     */
    @JvmStatic
    fun recalculateIncludedAmount(detail: BizorderDetail, pricingMethod: PricingMethod) {
        val rate = detail.taxRate ?: BigDecimal.ZERO

        if (pricingMethod == PricingMethod.PRICE_EXCLUDING_TAX) {
            // A null base leaves all three discount fields untouched, unlike recalculateAmount,
            // which defaults nulls to zero.
            detail.netIncludedDiscount?.let {
                detail.taxIncludedDiscount = recalculation(it, rate, pricingMethod)?.setScale(2, RoundingMode.HALF_UP)
                detail.grossIncludedDiscount = CalculateUtil.add(it, detail.taxIncludedDiscount)
            }
        } else {
            detail.grossIncludedDiscount?.let {
                detail.taxIncludedDiscount = recalculation(it, rate, pricingMethod)?.setScale(2, RoundingMode.HALF_UP)
                detail.netIncludedDiscount = CalculateUtil.subtract(it, detail.taxIncludedDiscount)
            }
        }
    }


    /**
     * 反算detail被折扣行金额税额
     */
    @JvmStatic
    fun recalculateExcludedAmount(detail: BizorderDetail, pricingMethod: PricingMethod) {
        val rate = detail.taxRate ?: BigDecimal.ZERO

        if (pricingMethod == PricingMethod.PRICE_EXCLUDING_TAX) {
            detail.netExcludedDiscount?.let {
                detail.taxExcludedDiscount = recalculation(it, rate, pricingMethod)?.setScale(2, RoundingMode.HALF_UP)
                detail.grossExcludedDiscount = CalculateUtil.add(it, detail.taxExcludedDiscount)
            }
        } else {
            detail.grossExcludedDiscount?.let {
                detail.taxExcludedDiscount = recalculation(it, rate, pricingMethod)?.setScale(2, RoundingMode.HALF_UP)
                detail.netExcludedDiscount = CalculateUtil.subtract(it, detail.taxExcludedDiscount)
            }
        }
    }


    /**
     * 反算detail数量金额
     */
    @JvmStatic
    fun recalculateReverse(detail: BizorderDetail, pricingMethod: PricingMethod) {
        val amount = if (pricingMethod == PricingMethod.PRICE_EXCLUDING_TAX) {
            detail.netAmount
        } else {
            detail.grossAmount
        }

        // 当为0的时候，unitPrice和quantity均为0
        if (amount != null && amount.compareTo(BigDecimal.ZERO) == 0) {
            // A zero base amount zeroes both price and quantity, whatever either held before.
            detail.unitPrice = BigDecimal.ZERO
            detail.quantity = BigDecimal.ZERO
            return
        }

        // Quantity wins when present: unit price is amount divided by quantity, so net 10 with
        // quantity 4 gives 2.5. Otherwise unit price is used to derive quantity, and if both are
        // null nothing changes.
        if (detail.quantity != null) {
            // A zero quantity yields a zero price instead of dividing.
            detail.unitPrice = if (detail.quantity!!.compareTo(BigDecimal.ZERO) == 0) {
                BigDecimal.ZERO
            } else {
                CalculateUtil.divide(amount!!, detail.quantity!!, 15)
            }
        } else if (detail.unitPrice != null) {
            detail.quantity = if (detail.unitPrice!!.compareTo(BigDecimal.ZERO) == 0) {
                BigDecimal.ZERO
            } else {
                // Quantity is divided with scale argument 6, while price above uses 15.
                CalculateUtil.divide(amount!!, detail.unitPrice!!, 6)
            }
        }
    }
}
