package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import java.math.BigDecimal
import java.util.concurrent.ExecutorService
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service

@Service
class ApBillItemOperationService(val executorService: ExecutorService) {

    /**
     * Format is tenant@limit pairs joined by %.
     */
    @Value("\${ap.bill.merge.itemCountLimit:-1@-1}")
    private lateinit var mergeItemCountLimit: String

    /*
     * 折扣率分摊到每个货物行中
     */
    fun handleDiscountRate(autoSalesbillEntity: OrdAutoSalesbillEntity, autoItemEntities: List<OrdSalesbillItemEntity>, d: BigDecimal): BigDecimal {
        //折扣行不含税金额
        val autoDiscountWithoutTax = autoSalesbillEntity.amountWithoutTax.multiply(d).setScale(2, BigDecimal.ROUND_HALF_UP).abs()
        //开始分摊到货物行
        var tempTotalDiscountWithoutTax: BigDecimal = autoDiscountWithoutTax
        // Largest amounts take the discount first. Negative lines sort last, so they are reached
        // only if the discount is left over.
        for (item in autoItemEntities.sortedBy { it.amountWithoutTax }.reversed()) {
            val totalAmountWithoutTax = item.amountWithoutTax
            // Zero and negative lines get -1, so the discount always carries the sign of its line.
            val symbol: BigDecimal = if (totalAmountWithoutTax > BigDecimal.ZERO) BigDecimal.ONE else BigDecimal.ONE.negate()
            // Room left on the line after the discounts it already has. Absolute values are used,
            // so the sign does not matter.
            val totalAmountPaid = item.amountWithoutTax.abs() - item.innerDiscountWithoutTax.abs() - item.outterDiscountWithoutTax.abs()
            val betweenPaidAndDiscount = totalAmountPaid - tempTotalDiscountWithoutTax
            if (betweenPaidAndDiscount < BigDecimal.ZERO) {//待分摊折扣超过该货物行剩余金额
                //该货物行剩余金额全部作为折扣，差额继续分摊
                item.outterDiscountWithoutTax = totalAmountPaid * symbol
                item.outterDiscountWithTax = (totalAmountPaid * (BigDecimal.ONE + item.taxRate))
                    .setScale(2, BigDecimal.ROUND_HALF_UP) * symbol
                // Tax is the difference, so without-tax plus tax always equals the rounded
                // with-tax amount.
                item.outterDiscountTax = item.outterDiscountWithTax.subtract(item.outterDiscountWithoutTax)
                // Carry the shortfall forward. For example, a discount of 100 on a line with 60
                // left gives 60 here and 40 to the next line.
                tempTotalDiscountWithoutTax = betweenPaidAndDiscount.abs()
            } else {
                //该货物行足以承担剩余折扣，分摊完毕
                item.outterDiscountWithoutTax = tempTotalDiscountWithoutTax * symbol
                item.outterDiscountWithTax = (tempTotalDiscountWithoutTax * (BigDecimal.ONE + item.taxRate))
                    .setScale(2, BigDecimal.ROUND_HALF_UP) * symbol
                item.outterDiscountTax = item.outterDiscountWithTax.subtract(item.outterDiscountWithoutTax)
                break
            }
        }
        return autoDiscountWithoutTax
    }

    /**
     * 获取该租户配置的每张票据最大明细行数限制
     */
    fun getMaxItemLimit(tenantId: Long): Int {
        //2@-1%3@500%22@400
        mergeItemCountLimit.split("%".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            val key = it.split("@".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
            if (tenantId.toString() == key[0]) {
                // The first matching entry wins.
                return key[1].toInt()
            }
        }
        // Tenants that are not listed have no limit.
        return Int.MAX_VALUE
    }

}
