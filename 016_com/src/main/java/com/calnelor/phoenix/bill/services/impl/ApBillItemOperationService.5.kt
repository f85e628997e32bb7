package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity
import com.calnelor.phoenix.bill.services.impl.discount.nullToZero
import com.calnelor.xplatframework.common.util.BeanUtils
import java.math.BigDecimal
import org.springframework.stereotype.Service

@Service
class ApBillItemOperationService {

    /**
     * Collapses mergeItems into one detail line. Descriptive fields come from mergeBaseVo, amounts
     * and quantity come from the sum, and one relation row per merged item is appended to
     * totalSourceRelList.
     */
    private fun mergeToOne(
        mergeItems: List<OrdSalesbillDetailVO>,
        mergeBaseVo: OrdSalesbillDetailVO,
        totalSourceRelList: MutableList<OrdSalesbillSourceRelEntity>,
        batchNo: Long,
        newBizorderId: Long
    ):  OrdSalesbillDetailVO {
        val sum = mergeItems.sum()
        // A null summed quantity counts as zero and passes. Only a negative total is rejected,
        // reported under the first item's name.
        if (sum.ordSalesbillItemVO.quantity.nullToZero() < BigDecimal.ZERO) {
            throw IllegalArgumentException("商品名称【${mergeItems[0].ordSalesbillItemVO.itemName}】数量合并后为负数")
        }

        val result = OrdSalesbillDetailVO()
        val mainTemp = OrdSalesbillVO()
        // The base is copied into new objects, so the amount and id writes below change the
        // copies, not mergeBaseVo.
        BeanUtils.copyProperties(mergeBaseVo.ordSalesbillVO, mainTemp)
        val itemTemp = OrdSalesbillItemVO()
        BeanUtils.copyProperties(mergeBaseVo.ordSalesbillItemVO, itemTemp)

        result.ordSalesbillVO = mainTemp
        result.ordSalesbillItemVO = itemTemp

        //明细金额字段及金额字段全部进行更改
            result.ordSalesbillItemVO.apply {
            amountWithTax = sum.ordSalesbillItemVO.amountWithTax
        amountWithoutTax = sum.ordSalesbillItemVO.amountWithoutTax
        taxAmount = sum.ordSalesbillItemVO.taxAmount
        innerDiscountWithTax = sum.ordSalesbillItemVO.innerDiscountWithTax
        innerDiscountWithoutTax = sum.ordSalesbillItemVO.innerDiscountWithoutTax
        innerDiscountTax = sum.ordSalesbillItemVO.innerDiscountTax
        outterDiscountWithTax = sum.ordSalesbillItemVO.outterDiscountWithTax
        outterDiscountWithoutTax = sum.ordSalesbillItemVO.outterDiscountWithoutTax
        outterDiscountTax = sum.ordSalesbillItemVO.outterDiscountTax
        quantity = sum.ordSalesbillItemVO.quantity
        unitPrice = sum.ordSalesbillItemVO.unitPrice
        unitPriceWithTax = sum.ordSalesbillItemVO.unitPriceWithTax
        }

            result.ordSalesbillVO.apply {
            amountWithTax = sum.ordSalesbillVO.amountWithTax
        amountWithoutTax = sum.ordSalesbillVO.amountWithoutTax
        taxAmount = sum.ordSalesbillVO.taxAmount
        discountWithTaxTotal = sum.ordSalesbillVO.discountWithTaxTotal
        discountWithoutTaxTotal = sum.ordSalesbillVO.discountWithoutTaxTotal
        discountTaxAmountTotal = sum.ordSalesbillVO.discountTaxAmountTotal
        }

        // One detail id is shared by the merged line and every relation row pointing to it.
        val newBizorderDetailId = idGenerator.nextId()

        val sourceRelList = mergeItems.map {
            OrdSalesbillSourceRelEntity().run {
                // each merged item is carried over in full
                val radio = BigDecimal.ONE
                sourceSalesbillRelId = idGenerator.nextId()
                sourceSalesbillId = it.ordSalesbillItemVO.salesbillId
                sourceSalesbillItemId = it.ordSalesbillItemVO.salesbillItemId
                salesbillNo = it.ordSalesbillVO.salesbillNo
                targetSalesbillId = newBizorderId//新bizorderid
                targetSalesbillItemId = newBizorderDetailId//新bizorderdetail
                innerDiscountTax = it.ordSalesbillItemVO.innerDiscountTax.toRatio(radio)
                innerDiscountWithTax = it.ordSalesbillItemVO.innerDiscountWithTax.toRatio(radio)
                innerDiscountWithoutTax = it.ordSalesbillItemVO.innerDiscountWithoutTax.toRatio(radio)
                outterDiscountTax = it.ordSalesbillItemVO.outterDiscountTax.toRatio(radio)
                outterDiscountWithTax = it.ordSalesbillItemVO.outterDiscountWithTax.toRatio(radio)
                outterDiscountWithoutTax = it.ordSalesbillItemVO.outterDiscountWithoutTax.toRatio(radio)
                deductions = it.ordSalesbillItemVO.deductions.toRatio(radio)
                sourceAmountWithTax = it.ordSalesbillItemVO.amountWithTax.toRatio(radio)
                sourceAmountWithoutTax = it.ordSalesbillItemVO.amountWithoutTax.toRatio(radio)
                sourceTaxAmount = it.ordSalesbillItemVO.taxAmount.toRatio(radio)
                actionBatch = batchNo
                this
            }
        }

        // The new ids are written after the relation rows are built. Those rows read ids only from
        // mergeItems, never from result.
        result.ordSalesbillVO.salesbillId = newBizorderId
        result.ordSalesbillItemVO.salesbillItemId = newBizorderDetailId
        result.ordSalesbillItemVO.salesbillId = newBizorderId

        totalSourceRelList.addAll(sourceRelList)
        return result
    }

    /**
     * Unlike mergeToOne, this keeps each item as its own line and changes the items in place.
     */
    private fun addNewSourceRel(detailItems: List<OrdSalesbillDetailVO>,
                                batchNo: Long,
                                newBizorderId: Long,
                                totalSourceRelList: MutableList<OrdSalesbillSourceRelEntity>,
                                siLeft: MutableList<OrdSalesbillDetailVO>) {
        val itemVos = detailItems.map(OrdSalesbillDetailVO::ordSalesbillItemVO)
        // re-point each item to the new bill and record where it came from
        val sourceRelList = itemVos.map {itemVo ->
            val sourceRel = billSourceConverter.convertToSourceRel(itemVo, batchNo, newBizorderId)
            // The converter runs before these writes, so it sees the item's source ids. The item
            // id is taken from the relation, so both agree.
            itemVo.salesbillId = newBizorderId
            itemVo.salesbillItemId =  sourceRel.targetSalesbillItemId
            sourceRel
        }

        totalSourceRelList.addAll(sourceRelList)
        // These are the same objects just re-pointed, so siLeft receives them with the new ids.
        siLeft.addAll(detailItems)
    }
}
