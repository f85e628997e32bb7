package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity
import com.calnelor.phoenix.bill.services.impl.discount.nullToZero
import com.calnelor.xplatframework.common.util.BeanUtils
import java.math.BigDecimal
import java.math.RoundingMode
import org.springframework.stereotype.Service

@Service
class ApBillItemOperationService{
    /**
     * Replaces every entry whose sourceSalesbillItemId has a non-empty list in map with copies of
     * that list, scaled to the entry's own net amount. Entries without a list pass through
     * unchanged, and input order is kept.
     */
    fun mergeMappings(
            sourceRelEntityList: List<OrdSalesbillSourceRelEntity>
            , map: Map<Long, List<OrdSalesbillSourceRelEntity>>
            , pricingMethod: Int
    ): List<OrdSalesbillSourceRelEntity> {
        val result = mutableListOf<OrdSalesbillSourceRelEntity>()
        sourceRelEntityList.forEach {
            val list = map[it.sourceSalesbillItemId]
            // A missing key and an empty list are treated the same way: the original entity is
            // kept as is.
            if (list.isNullOrEmpty()) {
                //未修改的数据，直接添加
                result.add(it)
            } else {
                // Cut stays 1 when the list's net total is zero, so the copies keep their full
                // amounts and the division by zero is avoided.
                var cut = BigDecimal.ONE
                // WITHOUT_PRICE nets the without-tax amount and discounts. Every other pricing
                // method nets the with-tax ones.
                if (pricingMethod == PriceMethodTypeEnum.WITHOUT_PRICE.value) {
                    val sum = list.fold(BigDecimal.ZERO) { t, v -> t.add(nullToZero(v.sourceAmountWithoutTax)).subtract(nullToZero(v.innerDiscountWithoutTax)).subtract(nullToZero(v.outterDiscountWithoutTax)) }
                    if (sum.compareTo(BigDecimal.ZERO) != 0) {
                        //按金额比例折算
                        val current = nullToZero(it.sourceAmountWithoutTax).subtract(nullToZero(it.innerDiscountWithoutTax)).subtract(nullToZero(it.outterDiscountWithoutTax))
                        // Net here means the amount minus the inner and outer discounts. For
                        // example, list nets of 60 and 40 give a sum of 100. If this entry's net
                        // is 50, cut is 0.5000…, carried to 15 places so the error stays below a
                        // cent before the final rounding.
                        cut = current.divide(sum, 15, RoundingMode.HALF_UP)
                    }
                } else {
                    val sum = list.fold(BigDecimal.ZERO) { t, v -> t.add(nullToZero(v.sourceAmountWithTax)).subtract(nullToZero(v.innerDiscountWithTax)).subtract(nullToZero(v.outterDiscountWithTax)) }
                    if (sum.compareTo(BigDecimal.ZERO) != 0) {
                        //按金额比例折算
                        val current = nullToZero(it.sourceAmountWithTax).subtract(nullToZero(it.innerDiscountWithTax)).subtract(nullToZero(it.outterDiscountWithTax))
                        cut = current.divide(sum, 15, RoundingMode.HALF_UP)
                    }
                }
                // The copies' nets add up to the current entry's net, apart from each field being
                // rounded to cents on its own.
                val mapped = list.map { tar ->
                    val f = OrdSalesbillSourceRelEntity()
                    // The copy must come first, because the assignments below overwrite the copied
                    // id and targets.
                    BeanUtils.copyProperties(tar, f)
                    // Each copy gets a new id from idGenerator rather than reusing tar's.
                    f.sourceSalesbillRelId = idGenerator.nextId()
                    f.targetSalesbillId = it.targetSalesbillId
                    f.targetSalesbillItemId = it.targetSalesbillItemId
                    // This rounds HALF_UP, while toRatio uses HALF_EVEN, so a value ending in
                    // exactly half a cent can differ by one cent between the two paths.
                    f.outterDiscountWithoutTax = tar.outterDiscountWithoutTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.outterDiscountTax = tar.outterDiscountTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.outterDiscountWithTax = tar.outterDiscountWithTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.innerDiscountTax = tar.innerDiscountTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.innerDiscountWithTax = tar.innerDiscountWithTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.innerDiscountWithoutTax = tar.innerDiscountWithoutTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.sourceAmountWithTax = tar.sourceAmountWithTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.sourceAmountWithoutTax = tar.sourceAmountWithoutTax.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f.sourceTaxAmount = tar.sourceTaxAmount.multiply(cut).setScale(2, RoundingMode.HALF_UP)
                    f
                }
                result.addAll(mapped)
            }
        }
        return result
    }


    /**
     * 处理BillItem和算法结果关系
     */
    private fun buildSourceRel(
            ri: OrdSalesbillDetailVO, si: OrdSalesbillDetailVO,
            matchedAmount: BigDecimal,
            radio: BigDecimal
            , leftRatio: BigDecimal,
            batchNo: Long
    ): List<OrdSalesbillSourceRelEntity> {
        val sourceRelList = mutableListOf<OrdSalesbillSourceRelEntity>()
        // Both relations built below point at this same target bill and item, and they carry the
        // same batchNo.
        val newBillId = idGenerator.nextId()
        val newBillItemId = idGenerator.nextId()
        // The ratios swap between branches. When matchedAmount is zero or below, ri is scaled by
        // leftRatio and si by radio. Otherwise ri is scaled by radio and si by leftRatio.
        if (matchedAmount.compareTo(BigDecimal.ZERO) <= 0) {
            //抵扣项完全匹配一个正项
            val sourceRel = OrdSalesbillSourceRelEntity()
            sourceRel.sourceSalesbillRelId = idGenerator.nextId()
            sourceRel.sourceSalesbillId = ri.ordSalesbillItemVO.salesbillId
            sourceRel.sourceSalesbillItemId = ri.ordSalesbillItemVO.salesbillItemId
            sourceRel.salesbillNo = ri.ordSalesbillVO.salesbillNo
            sourceRel.targetSalesbillId = newBillId
            sourceRel.targetSalesbillItemId = newBillItemId
            sourceRel.innerDiscountTax = toRatio(ri.ordSalesbillItemVO.innerDiscountTax, leftRatio)
            sourceRel.innerDiscountWithTax = toRatio(ri.ordSalesbillItemVO.innerDiscountWithTax, leftRatio)
            sourceRel.innerDiscountWithoutTax = toRatio(ri.ordSalesbillItemVO.innerDiscountWithoutTax, leftRatio)
            sourceRel.outterDiscountTax = toRatio(ri.ordSalesbillItemVO.outterDiscountTax, leftRatio)
            sourceRel.outterDiscountWithTax = toRatio(ri.ordSalesbillItemVO.outterDiscountWithTax, leftRatio)
            sourceRel.outterDiscountWithoutTax = toRatio(ri.ordSalesbillItemVO.outterDiscountWithoutTax, leftRatio)
            sourceRel.deductions = toRatio(ri.ordSalesbillItemVO.deductions, leftRatio)

            sourceRel.sourceAmountWithTax = toRatio(ri.ordSalesbillItemVO.amountWithTax, leftRatio)
            sourceRel.sourceAmountWithoutTax = toRatio(ri.ordSalesbillItemVO.amountWithoutTax, leftRatio)
            sourceRel.sourceTaxAmount = toRatio(ri.ordSalesbillItemVO.taxAmount, leftRatio)

            sourceRel.actionBatch = batchNo
            sourceRelList.add(sourceRel)

            val sourceRel2 = OrdSalesbillSourceRelEntity()
            sourceRel2.sourceSalesbillRelId = idGenerator.nextId()
            sourceRel2.sourceSalesbillId = si.ordSalesbillItemVO.salesbillId
            sourceRel2.sourceSalesbillItemId = si.ordSalesbillItemVO.salesbillItemId
            sourceRel2.salesbillNo = si.ordSalesbillVO.salesbillNo
            sourceRel2.targetSalesbillId = newBillId
            sourceRel2.targetSalesbillItemId = newBillItemId
            //todo 待验证是否丢失精度
            sourceRel2.innerDiscountTax = toRatio(si.ordSalesbillItemVO.innerDiscountTax, radio)
            sourceRel2.innerDiscountWithTax = toRatio(si.ordSalesbillItemVO.innerDiscountWithTax, radio)
            sourceRel2.innerDiscountWithoutTax = toRatio(si.ordSalesbillItemVO.innerDiscountWithoutTax, radio)
            sourceRel2.outterDiscountTax = toRatio(si.ordSalesbillItemVO.outterDiscountTax, radio)
            sourceRel2.outterDiscountWithTax = toRatio(si.ordSalesbillItemVO.outterDiscountWithTax, radio)
            sourceRel2.outterDiscountWithoutTax = toRatio(si.ordSalesbillItemVO.outterDiscountWithoutTax, radio)
            sourceRel2.deductions = toRatio(si.ordSalesbillItemVO.deductions, radio)

            sourceRel2.sourceAmountWithTax = toRatio(si.ordSalesbillItemVO.amountWithTax, radio)
            sourceRel2.sourceAmountWithoutTax = toRatio(si.ordSalesbillItemVO.amountWithoutTax, radio)
            sourceRel2.sourceTaxAmount = toRatio(si.ordSalesbillItemVO.taxAmount, radio)
            sourceRel2.actionBatch = batchNo
            sourceRelList.add(sourceRel2)
        } else {
            //正项有剩下的
            val sourceRel = OrdSalesbillSourceRelEntity()
            sourceRel.sourceSalesbillRelId = idGenerator.nextId()
            sourceRel.sourceSalesbillId = ri.ordSalesbillItemVO.salesbillId
            sourceRel.sourceSalesbillItemId = ri.ordSalesbillItemVO.salesbillItemId
            sourceRel.salesbillNo = ri.ordSalesbillVO.salesbillNo
            sourceRel.targetSalesbillId = newBillId
            sourceRel.targetSalesbillItemId = newBillItemId
            sourceRel.innerDiscountTax = toRatio(ri.ordSalesbillItemVO.innerDiscountTax, radio)
            sourceRel.innerDiscountWithTax = toRatio(ri.ordSalesbillItemVO.innerDiscountWithTax, radio)
            sourceRel.innerDiscountWithoutTax = toRatio(ri.ordSalesbillItemVO.innerDiscountWithoutTax, radio)
            sourceRel.outterDiscountTax = toRatio(ri.ordSalesbillItemVO.outterDiscountTax, radio)
            sourceRel.outterDiscountWithTax = toRatio(ri.ordSalesbillItemVO.outterDiscountWithTax, radio)
            sourceRel.outterDiscountWithoutTax = toRatio(ri.ordSalesbillItemVO.outterDiscountWithoutTax, radio)
            sourceRel.deductions = toRatio(ri.ordSalesbillItemVO.deductions, radio)

            sourceRel.sourceAmountWithTax = toRatio(ri.ordSalesbillItemVO.amountWithTax, radio)
            sourceRel.sourceAmountWithoutTax = toRatio(ri.ordSalesbillItemVO.amountWithoutTax, radio)
            sourceRel.sourceTaxAmount = toRatio(ri.ordSalesbillItemVO.taxAmount, radio)

            sourceRel.actionBatch = batchNo
            sourceRelList.add(sourceRel)

            val sourceRel2 = OrdSalesbillSourceRelEntity()
            sourceRel2.sourceSalesbillRelId = idGenerator.nextId()
            sourceRel2.sourceSalesbillId = si.ordSalesbillItemVO.salesbillId
            sourceRel2.sourceSalesbillItemId = si.ordSalesbillItemVO.salesbillItemId
            sourceRel2.salesbillNo = si.ordSalesbillVO.salesbillNo
            sourceRel2.targetSalesbillId = newBillId
            sourceRel2.targetSalesbillItemId = newBillItemId
            //todo 待验证是否丢失精度
            sourceRel2.innerDiscountTax = toRatio(si.ordSalesbillItemVO.innerDiscountTax, leftRatio)
            sourceRel2.innerDiscountWithTax = toRatio(si.ordSalesbillItemVO.innerDiscountWithTax, leftRatio)
            sourceRel2.innerDiscountWithoutTax = toRatio(si.ordSalesbillItemVO.innerDiscountWithoutTax, leftRatio)
            sourceRel2.outterDiscountTax = toRatio(si.ordSalesbillItemVO.outterDiscountTax, leftRatio)
            sourceRel2.outterDiscountWithTax = toRatio(si.ordSalesbillItemVO.outterDiscountWithTax, leftRatio)
            sourceRel2.outterDiscountWithoutTax = toRatio(si.ordSalesbillItemVO.outterDiscountWithoutTax, leftRatio)
            sourceRel2.deductions = toRatio(si.ordSalesbillItemVO.deductions, leftRatio)

            sourceRel2.sourceAmountWithTax = toRatio(si.ordSalesbillItemVO.amountWithTax, leftRatio)
            sourceRel2.sourceAmountWithoutTax = toRatio(si.ordSalesbillItemVO.amountWithoutTax, leftRatio)
            sourceRel2.sourceTaxAmount = toRatio(si.ordSalesbillItemVO.taxAmount, leftRatio)
            sourceRel2.actionBatch = batchNo
            sourceRelList.add(sourceRel2)
        }
        return sourceRelList
    }

    /**
     * A null value counts as zero. Only the ratio's magnitude is used, so the result keeps the
     * sign of value whatever the sign of ratio.
     */
    internal fun toRatio(value: BigDecimal?, ratio: BigDecimal): BigDecimal {
        // For example, a value of -10.00 with a ratio of -0.5 gives -5.00. A value of 10.125 with
        // a ratio of 1 gives 10.12, because the tie goes to the even digit.
        return nullToZero(value).multiply(ratio.abs()).setScale(2, RoundingMode.HALF_EVEN)
    }

}
