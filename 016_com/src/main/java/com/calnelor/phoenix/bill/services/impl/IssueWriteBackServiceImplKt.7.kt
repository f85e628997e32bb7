package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.modelext.BizOrderAmountModel
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import java.math.BigDecimal
import org.springframework.stereotype.Service

/**
 * Write-back calculations for frozen and issued amounts across a set of items,
 * and the query that gathers amount figures for a list of business orders.
 */
@Service
class IssueWriteBackServiceImplKt(
        private val bizOrderDataService: BizOrderDataService
) : IssueWriteBackServiceKt {

    private fun calculateFrozenAmount(
            items: List<OrdSalesbillItemEntity>,
            combItemWriteBackAmount: BigDecimal,
            priceMethod: Int
    ) {
        // A positive write-back amount selects the reducing direction; zero or a negative amount
        // selects the adding one, and the sign of each per-item amount below flips with it.
        val isReduceIssue = combItemWriteBackAmount > BigDecimal.ZERO // false: 加法    true: 减法
        var totalFrozenAmount = BigDecimal.valueOf(0)
        items.forEach {
            val frozenAmount = getFrozenAmount(it, priceMethod)
            totalFrozenAmount = totalFrozenAmount.add(frozenAmount)
        }
        // The difference is oriented so both directions share one rule: below zero means more must
        // be frozen, above zero means frozen amounts must be released. Example, reducing:
        // write-back 100 against a frozen total of 60 gives -40.
        var diffAmount = if(isReduceIssue) {
            totalFrozenAmount.subtract(combItemWriteBackAmount)
        } else {
            combItemWriteBackAmount.subtract(totalFrozenAmount)
        }
        when {
            // 冻结差值小于0：将未开满的明细依次冻结，直至处理完毕
            diffAmount < BigDecimal.ZERO -> {
            // Items are taken in list order, so that order decides which items are frozen first.
            items.filter { !checkIsFullIssued(it, priceMethod) }.forEach {
                val unIssuedAmount = if(isReduceIssue) {
                    getUnIssuedAmount(it, priceMethod)
                } else {
                    getUnIssuedAmount(it, priceMethod).negate()
                }
                // Continuing the example: an item with 30 unissued is frozen whole and the
                // difference moves to -10; the next item with 50 unissued gets only a partial
                // freeze of 10.
                if(unIssuedAmount <= diffAmount.abs()) {
                    setFrozenAmount(it)
                    diffAmount = diffAmount.add(unIssuedAmount)
                } else {
                    val amount = if(isReduceIssue) {
                        diffAmount.negate()
                    } else {
                        diffAmount
                    }
                    setPartFrozenAmount(it, amount, priceMethod, true)
                    // This return leaves the whole method, not only the lambda, so later items
                    // stay untouched once the difference is used up.
                    return
                }
            }
            }
            // 冻结差值大于0：将已冻结的明细依次解冻，直至处理完毕
            diffAmount > BigDecimal.ZERO -> {
            items.filter { !checkFrozenAmountIsZero(it, priceMethod) }.forEach {
                val alreadyFrozenAmount = if(isReduceIssue) {
                    getFrozenAmount(it, priceMethod)
                } else {
                    getFrozenAmount(it, priceMethod).negate()
                }
                if (alreadyFrozenAmount <= diffAmount.abs()) {
                    initFrozenAmount(it)
                    diffAmount = diffAmount.subtract(alreadyFrozenAmount)
                } else {
                    val amount = if(isReduceIssue) {
                        diffAmount
                    } else {
                        diffAmount.negate()
                    }
                    setPartFrozenAmount(it, amount, priceMethod, false)
                    return
                }
            }
            }
            else -> return
        }

    }

    private fun calculateIssuedAmount(
            items: List<OrdSalesbillItemEntity>,
            combItemWriteBackAmount: BigDecimal,
            priceMethod: Int
    ) {
        var totalIssuedAmount = BigDecimal.valueOf(0)
        items.forEach {
            val issuedAmount = getIssuedAmount(it, priceMethod)
            totalIssuedAmount = totalIssuedAmount.add(issuedAmount)
        }
        // Same sign rule as the frozen calculation: after the flip, below zero means more issued
        // amount to write back, above zero means issued amounts to restore.
        var diffAmount = totalIssuedAmount.subtract(combItemWriteBackAmount)
        val isReduceIssue = combItemWriteBackAmount > BigDecimal.ZERO
        if(!isReduceIssue) {
            diffAmount = diffAmount.negate()
        }
        when {
            // 开票差值小于0：将未开满的明细依次回写开票金额，直至处理完毕
            diffAmount < BigDecimal.ZERO -> {
            items.filter { !checkIsFullIssued(it, priceMethod) }.forEach {
                val unMakeAmount = if(isReduceIssue) {
                    getUnIssuedAmount(it, priceMethod)
                } else {
                    getUnIssuedAmount(it, priceMethod).negate()
                }
                if(unMakeAmount <= diffAmount.abs()) {
                    setIssuedAmount(it, priceMethod)
                    diffAmount = diffAmount.add(unMakeAmount)
                } else {

                    val amount = if(isReduceIssue) {
                        diffAmount.abs()
                    } else {
                        diffAmount
                    }
                    setPartIssuedAmount(it, amount, priceMethod, true)
                    // Leaves the method; remaining items keep their issued amounts.
                    return
                }
            }
            }
            // 开票差值大于0：将已开票的明细依次还原，直至处理完毕
            diffAmount > BigDecimal.ZERO -> {
            items.filter { !checkIssuedAmountIsZero(it, priceMethod) }.forEach {
                val alreadyMakeAmount = if(isReduceIssue) {
                    getIssuedAmount(it, priceMethod)
                } else {
                    getIssuedAmount(it, priceMethod).negate()
                }
                if(alreadyMakeAmount <= diffAmount.abs()) {
                    initIssuedAmount(it)
                    diffAmount = diffAmount.subtract(alreadyMakeAmount)
                } else {
                    val amount = if(isReduceIssue) {
                        diffAmount
                    } else {
                        diffAmount.negate()
                    }
                    setPartIssuedAmount(it, amount, priceMethod, false)
                    return
                }
            }
            }
            else -> return
        }
    }


    private fun queryIssueAmount(
            bizOrderIds: List<Long>,
            sellerGroupId: Long?
    ): List<BizOrderAmountModel> {
        // Only these five columns are selected, matching the fields read in the mapping below; a
        // new field there needs its column added here.
        val result = bizOrderDataService.selectFieldsByCondition ({
            it.andSalesbillIdIn(bizOrderIds)
        }, mutableListOf("salesbill_id", "amount_with_tax", "discount_with_tax_total",
                "abandon_freeze_amount_with_tax", "already_make_amount_with_tax"),
                sellerGroupId
        )
        return result.map {
            BizOrderAmountModel(
                    it.salesbillId,
                    it.amountWithTax,
                    it.discountWithTaxTotal,
                    it.abandonFreezeAmountWithTax,
                    it.alreadyMakeAmountWithTax
            )
        }
    }
}
