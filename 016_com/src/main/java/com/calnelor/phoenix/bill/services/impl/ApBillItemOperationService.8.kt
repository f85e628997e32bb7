package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.services.engine.common.CalculateUtil
import com.calnelor.phoenix.bill.services.impl.discount.nullToZero
import com.calnelor.xplatframework.common.util.BeanUtils

import java.math.BigDecimal
import java.math.RoundingMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service

@Service
class ApBillItemOperationService {

    private val log: Logger = LoggerFactory.getLogger(this.javaClass)

    /**
     * 汇总多条明细的金额
     */
    internal fun List<OrdSalesbillDetailVO>.sum(): OrdSalesbillDetailVO {
        val ordSalesbillVO = OrdSalesbillVO()
        val ordSalesbillItemVO = OrdSalesbillItemVO()
        forEach {
            ordSalesbillVO.amountWithTax = ordSalesbillVO.amountWithTax.nullToZero().add(it.ordSalesbillItemVO.amountWithTax.nullToZero())
            ordSalesbillVO.amountWithoutTax = ordSalesbillVO.amountWithoutTax.nullToZero().add(it.ordSalesbillItemVO.amountWithoutTax.nullToZero())
            ordSalesbillVO.taxAmount = ordSalesbillVO.taxAmount.nullToZero().add(it.ordSalesbillItemVO.taxAmount.nullToZero())
            //折扣
            ordSalesbillVO.discountWithTaxTotal = ordSalesbillVO.discountWithTaxTotal.nullToZero().add(it.ordSalesbillItemVO.innerDiscountWithTax.nullToZero()).add(it.ordSalesbillItemVO.outterDiscountWithTax.nullToZero())
            ordSalesbillVO.discountWithoutTaxTotal = ordSalesbillVO.discountWithoutTaxTotal.nullToZero().add(it.ordSalesbillItemVO.innerDiscountWithoutTax.nullToZero()).add(it.ordSalesbillItemVO.outterDiscountWithoutTax.nullToZero())
            ordSalesbillVO.discountTaxAmountTotal = ordSalesbillVO.discountTaxAmountTotal.nullToZero().add(it.ordSalesbillItemVO.innerDiscountTax.nullToZero()).add(it.ordSalesbillItemVO.outterDiscountTax.nullToZero())

            ordSalesbillItemVO.amountWithTax = ordSalesbillItemVO.amountWithTax.nullToZero().add(it.ordSalesbillItemVO.amountWithTax.nullToZero())
            ordSalesbillItemVO.amountWithoutTax = ordSalesbillItemVO.amountWithoutTax.nullToZero().add(it.ordSalesbillItemVO.amountWithoutTax.nullToZero())
            ordSalesbillItemVO.taxAmount = ordSalesbillItemVO.taxAmount.nullToZero().add(it.ordSalesbillItemVO.taxAmount.nullToZero())
            //折扣明细
            ordSalesbillItemVO.innerDiscountWithTax = ordSalesbillItemVO.innerDiscountWithTax.nullToZero().add(it.ordSalesbillItemVO.innerDiscountWithTax.nullToZero())
            ordSalesbillItemVO.innerDiscountWithoutTax = ordSalesbillItemVO.innerDiscountWithoutTax.nullToZero().add(it.ordSalesbillItemVO.innerDiscountWithoutTax.nullToZero())
            ordSalesbillItemVO.innerDiscountTax = ordSalesbillItemVO.innerDiscountTax.nullToZero().add(it.ordSalesbillItemVO.innerDiscountTax.nullToZero())
            ordSalesbillItemVO.outterDiscountWithTax = ordSalesbillItemVO.outterDiscountWithTax.nullToZero().add(it.ordSalesbillItemVO.outterDiscountWithTax.nullToZero())
            ordSalesbillItemVO.outterDiscountWithoutTax = ordSalesbillItemVO.outterDiscountWithoutTax.nullToZero().add(it.ordSalesbillItemVO.outterDiscountWithoutTax.nullToZero())
            ordSalesbillItemVO.outterDiscountTax = ordSalesbillItemVO.outterDiscountTax.nullToZero().add(it.ordSalesbillItemVO.outterDiscountTax.nullToZero())

            // Quantities of all merged details are added together, so unit prices are recomputed
            // below rather than taken from any one detail.
            ordSalesbillItemVO.quantity = ordSalesbillItemVO.quantity.nullToZero().add(it.ordSalesbillItemVO.quantity.nullToZero())
        }
        //重新计算单价
        if (CalculateUtil.isNullOrEqualsZero(ordSalesbillItemVO.quantity)) {
            ordSalesbillItemVO.unitPrice = BigDecimal.ZERO
            ordSalesbillItemVO.unitPriceWithTax = BigDecimal.ZERO
        } else {
            // Scale 15 with HALF_UP keeps the division from throwing on non-terminating results.
            // Example: 100 / 3 = 33.333333333333333.
            ordSalesbillItemVO.unitPrice = ordSalesbillItemVO.amountWithoutTax.divide(ordSalesbillItemVO.quantity, 15, RoundingMode.HALF_UP)
            ordSalesbillItemVO.unitPriceWithTax = ordSalesbillItemVO.amountWithTax.divide(ordSalesbillItemVO.quantity, 15, RoundingMode.HALF_UP)
        }

        return OrdSalesbillDetailVO().apply {
            this.ordSalesbillVO = ordSalesbillVO
            this.ordSalesbillItemVO = ordSalesbillItemVO
        }
    }

    /**
     * 生成分组条件的键
     */
    fun getGroupByKey(it: OrdSalesbillDetailVO, isMaMerge: Boolean): String {
        val main = it.ordSalesbillVO
        val item = it.ordSalesbillItemVO
        //主数据规则
        val mainKey = "${main.salesbillType.toDelimiterString()}${main.sellerTaxNo.toDelimiterString()}${main.purchaserTaxNo.toDelimiterString()}"
        //明细数据规则
        val tempItemKey = "${item.itemName.toDelimiterString()}${item.itemSpec.toDelimiterString()}${(item.quantityUnit).toDelimiterString()}${item.taxRate.toDelimiterString()}"
        // With isMaMerge, item name, spec, unit and tax rate are left out, so details differing
        // only in those fall into one group.
        val itemKey = if (isMaMerge) "" else tempItemKey
        //开票类型
        val invoiceType = (item.invoiceType.takeUnless(String?::isNullOrEmpty) ?: main.invoiceType).toDelimiterString()
        //计价方式
        val pricingMethod = main.priceMethod.toDelimiterString()
        log.info("Acme" + item.salesbillItemId + "mainKey:${mainKey},itemKey:${itemKey},invoiceType:${invoiceType},pricingMethod:${pricingMethod}")
        return "${mainKey}${itemKey}${invoiceType}${pricingMethod}"
    }

    /**
     * 计算金额字段 （金额-折扣）* 含税金额的符号  amount
     */
    internal fun OrdSalesbillItemEntity.getPeAmount(pricingMethod: Int): BigDecimal {
        // amountWithTax is read without nullToZero, so it must be set before calling this.
        val sign = amountWithTax.signum()
        //计算金额取绝对值的原因： 算术中 符号 *（abs(a) - abs(b))和(a - b)是相等的
        var amount =
        if (pricingMethod == 0)
        //不含税计算规则
            this.amountWithoutTax.nullToZero().abs().subtract(this.innerDiscountWithoutTax.nullToZero().abs()).subtract(this.outterDiscountWithoutTax.nullToZero().abs())
        else
            this.amountWithTax.nullToZero().abs().subtract(this.innerDiscountWithTax.nullToZero().abs()).subtract(this.outterDiscountWithTax.nullToZero().abs())
        // Sign comes from amountWithTax only. Example: amountWithTax -100, amountWithoutTax
        // -88.50, innerDiscountWithoutTax -8.85 gives (88.50 - 8.85) * -1 = -79.65 with
        // pricingMethod 0. If amountWithTax is zero, the result is zero whatever the other fields
        // hold.
        amount = amount.multiply(BigDecimal(sign))
        return amount
    }

    /**
     * 计算金额字段 （金额-折扣）* 含税金额的符号  amount
     */
    internal fun OrdSalesbillItemVO.getPeAmount(pricingMethod: Int): BigDecimal {
        val sa = OrdSalesbillItemEntity()
        // Copies to an entity so both types share one calculation.
        BeanUtils.copyProperties(this, sa)
        return sa.getPeAmount(pricingMethod)
    }

    /**
     * 发票金额计算方式转描述
     */
    internal fun Int.toPricingMethodDesc(): String {
        // Only 0 means without tax; every other value is treated as with tax, matching
        // getPeAmount.
        return if (this == 0) "不含税" else "含税"
    }

    /**
     * 空值转#分隔符
     */
    internal fun Any?.toDelimiterString(): String {
        // Null parts become "#" so a missing value still takes a place in the key.
        return this?.let { this.toString() } ?: "#"
    }

    /**
     *  加总计算折扣
     */
    fun reduceDiscountTotal(autoItemEntities: List<OrdSalesbillItemEntity>, autoSalesbillEntity: OrdAutoSalesbillEntity) {
        // reduce throws on an empty list, so at least one item is required. A single item is
        // passed through unchanged, and its null discounts become zero below.
        val result = (autoItemEntities.reduce { value: OrdSalesbillItemEntity, it: OrdSalesbillItemEntity ->
            OrdSalesbillItemEntity().apply {
                this.outterDiscountTax = (value.outterDiscountTax ?: BigDecimal.ZERO).add(it.outterDiscountTax ?: BigDecimal.ZERO)
                this.outterDiscountWithoutTax = (value.outterDiscountWithoutTax ?: BigDecimal.ZERO).add(it.outterDiscountWithoutTax ?: BigDecimal.ZERO)
                this.outterDiscountWithTax = (value.outterDiscountWithTax ?: BigDecimal.ZERO).add(it.outterDiscountWithTax ?: BigDecimal.ZERO)
                this.innerDiscountTax = (value.innerDiscountTax ?: BigDecimal.ZERO).add(it.innerDiscountTax ?: BigDecimal.ZERO)
                this.innerDiscountWithoutTax = (value.innerDiscountWithoutTax ?: BigDecimal.ZERO).add(it.innerDiscountWithoutTax ?: BigDecimal.ZERO)
                this.innerDiscountWithTax = (value.innerDiscountWithTax ?: BigDecimal.ZERO).add(it.innerDiscountWithTax ?: BigDecimal.ZERO)
            }
        })
        autoSalesbillEntity.discountTaxAmountTotal = (result.outterDiscountTax ?: BigDecimal.ZERO) + (result.innerDiscountTax ?: BigDecimal.ZERO)
        autoSalesbillEntity.discountWithTaxTotal = (result.outterDiscountWithTax ?: BigDecimal.ZERO) + (result.innerDiscountWithTax ?: BigDecimal.ZERO)
        autoSalesbillEntity.discountWithoutTaxTotal = (result.outterDiscountWithoutTax ?: BigDecimal.ZERO) + (result.innerDiscountWithoutTax
                ?: BigDecimal.ZERO)

    }

}
