package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity
import com.calnelor.phoenix.bill.services.engine.common.CalculateUtil
import com.calnelor.xplatframework.common.util.BeanUtils
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service
import java.math.BigDecimal
import java.math.RoundingMode

@Service
class ApBillItemOperationService @Autowired constructor(
    private val ordSalesbillRepository: OrdSalesbillRepository,
    private val ordSalesbillItemRepository: OrdSalesbillItemRepository,private val ordSalesbillSourceRelRepository: OrdSalesbillSourceRelRepository,
    private val additionalInfoService: AdditionalInfoService,
    val idGenerator: IDGenerator,
) {

    private val log = LoggerFactory.getLogger(ApBillItemOperationService::class.java)

    /**
     * 处理 MA 合并
     *
     * @param totalSourceRelList 已有的对应关系
     * @param siLeft SI明细，处理后为剩余的明细
     * @param maMap 按分组键归组的账扣明细
     * @param newBizorderId 新单据id
     * @param batchNo 批次号
     */
    private fun handleMAMerge(
        totalSourceRelList: MutableList<OrdSalesbillSourceRelEntity>,
        siLeft: MutableList<OrdSalesbillDetailVO>,
        maMap: Map<String, List<OrdSalesbillDetailVO>>,
        newBizorderId: Long,
        batchNo: Long
    ) {

        // This is grouped before the removeIf further down, so mergeMappings still sees the
        // first-merge records that get removed from totalSourceRelList.
        val firstMergeMap = totalSourceRelList.groupBy { it.targetSalesbillItemId }

        val siMap = siLeft.groupBy { getGroupByKey(it, true) }

        for ((key, maListByKey) in maMap) {
            val siListByKey = siMap[key]
            // Every MA group must have SI detail with the same group key, otherwise the merge
            // fails.
            if (siListByKey.isNullOrEmpty()) {
                log.info("Qingshan $maListByKey 未找到对应的SI明细")
                throw IllegalStateException("商品名称【${maListByKey[0].ordSalesbillItemVO.itemName}】 【账扣明细】未找到对应的【销售单】明细")
            }

            val riTotal1 = maListByKey.stream().map { it.ordSalesbillItemVO.getPeAmount(it.ordSalesbillVO.priceMethod.toInt()) }.reduce(BigDecimal.ZERO) { acc, bigDecimal -> acc.add(bigDecimal) }
            val siTotal1 = siListByKey!!.stream().map { it.ordSalesbillItemVO.getPeAmount(it.ordSalesbillVO.priceMethod.toInt()) }.reduce(BigDecimal.ZERO) { acc, bigDecimal -> acc.add(bigDecimal) }

            // The MA net amount may not exceed the SI amount for the same key, compared by
            // absolute value.
            if (riTotal1.abs() > siTotal1.abs()) {
                throw IllegalArgumentException("计价方式:" + siListByKey[0].ordSalesbillVO.priceMethod.toInt().toPricingMethodDesc() + "，商品名称：【" + siListByKey[0].ordSalesbillItemVO.itemName + "】【账扣单】净金额:" + riTotal1 + "大于【销售单】金额：" + siTotal1
                )
            }

            val descSiItems = siListByKey.sortedByDescending { it.ordSalesbillItemVO.getPeAmount(it.ordSalesbillVO.priceMethod.toInt()) }
            // MA rows sort by absolute amount, SI rows by signed amount, so the largest MA meets
            // the largest SI first.
            val descMaItems = maListByKey.sortedByDescending { it.ordSalesbillItemVO.getPeAmount(it.ordSalesbillVO.priceMethod.toInt()).abs() }

            var innerIndex = 0

            val map = LinkedHashMap<Int, BigDecimal>()
            val riLeftMap = LinkedHashMap<Int, BigDecimal>()

            //冲账
            val zeroSourceRelList = ArrayList<OrdSalesbillSourceRelEntity>()

            val leftSourceRelList = ArrayList<OrdSalesbillSourceRelEntity>()

            for ((maIndex, ma) in descMaItems.withIndex()) {
                var riLeft = ma.ordSalesbillItemVO.getPeAmount(ma.ordSalesbillVO.priceMethod.toInt())

                outer@ for ((siIndex, si) in descSiItems.withIndex()) {
                    // SI rows before innerIndex were fully used by earlier MAs, which are larger
                    // because of the descending sort.
                    if (siIndex < innerIndex) {
                        continue
                    }

                    // Every visited SI leaves siLeft. What remains of it comes back as a split row
                    // through leftVos.
                    siLeft.remove(si)

                    innerIndex = siIndex

                    var peAmount = si.ordSalesbillItemVO.getPeAmount(si.ordSalesbillVO.priceMethod.toInt())
                    // map holds an SI's remainder after a partial offset. A nonzero remainder
                    // replaces the original amount.
                    val o = map[siIndex]
                    if (o != null && o.compareTo(BigDecimal.ZERO) != 0) {
                        peAmount = o
                    }

                    // If this SI's remaining amount covers what is left of the MA, the MA ends
                    // here. The SI keeps peAmount + riLeft as its remainder, and innerIndex stays
                    // put so the next MA resumes on the same SI. For a negative MA of -120 against
                    // SI rows 100 and 60: SI 100 is used up (riLeft becomes -20), then SI 60 keeps
                    // 40.
                    if (peAmount >= riLeft.abs()) {

                        val sum = peAmount.plus(riLeft)

                        map[siIndex] = sum

                        val ratio = (riLeft.abs()).divide(si.ordSalesbillItemVO.getPeAmount(si.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)

                        var leftRatio = BigDecimal.ONE
                        // leftRatio stays 1 unless this MA was already partly used on earlier SI
                        // rows. In the example it is 20/120 against SI 60.
                        val o1 = riLeftMap[maIndex]
                        if (o1 != null && o1.compareTo(BigDecimal.ZERO) != 0) {
                            leftRatio = (riLeft.abs()).divide(ma.ordSalesbillItemVO.getPeAmount(ma.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)
                        }

                        zeroSourceRelList.addAll(buildSourceRel(ma, si, riLeft, ratio, leftRatio, batchNo))
                        break@outer
                    }
                    // Otherwise this SI is fully used by the MA. Later MAs start after it, and the
                    // MA's unused part is carried in riLeft and riLeftMap.
                    innerIndex++
                    riLeft = riLeft.plus(peAmount)
                    riLeftMap.put(maIndex, riLeft)
                    val ratio = peAmount.divide(ma.ordSalesbillItemVO.getPeAmount(ma.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)

                    var leftRatio = BigDecimal.ONE
                    val o1 = map[siIndex]
                    if (o1 != null && o1.compareTo(BigDecimal.ZERO) != 0) {
                        leftRatio = peAmount.divide(si.ordSalesbillItemVO.getPeAmount(si.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)
                    }

                    zeroSourceRelList.addAll(buildSourceRel(ma, si, peAmount, ratio, leftRatio, batchNo))
                }
            }

            val leftVos = ArrayList<OrdSalesbillDetailVO>()

            // This builds one new SI row per SI that is untouched or partly offset, scaled by
            // radio = remainder / original. In the example that is 40/60 of SI 60.
            outer@ for ((idx, si) in descSiItems.withIndex()) {
                if (idx < innerIndex) {
                    continue
                }

                var radio = BigDecimal.ONE
                val o = map[idx]
                if (o != null && o.compareTo(BigDecimal.ZERO) != 0) {
                    if (map[idx] != null) {
                        radio = map[idx]!!.divide(si.ordSalesbillItemVO.getPeAmount(si.ordSalesbillVO.priceMethod.toInt()), 15, RoundingMode.HALF_EVEN)
                    }
                } else {
                    // A remainder of exactly zero means the SI was fully offset, so no remaining
                    // row is created for it.
                    if (map[idx] != null && map[idx]!!.compareTo(BigDecimal.ZERO) == 0) {
                        continue@outer
                    }
                }


                val sourceRel = OrdSalesbillSourceRelEntity()

                sourceRel.sourceSalesbillRelId = idGenerator.nextId()
                sourceRel.sourceSalesbillId = si.ordSalesbillItemVO.salesbillId
                sourceRel.sourceSalesbillItemId = si.ordSalesbillItemVO.salesbillItemId
                sourceRel.salesbillNo = si.ordSalesbillVO.salesbillNo
                sourceRel.targetSalesbillId = newBizorderId
                //目标明细因为要根据SI明细拆分新增记录，没有id，此处需要先生成
                sourceRel.targetSalesbillItemId = idGenerator.nextId()

                sourceRel.innerDiscountTax = si.ordSalesbillItemVO.innerDiscountTax.toRatio(radio)
                sourceRel.innerDiscountWithTax = si.ordSalesbillItemVO.innerDiscountWithTax.toRatio(radio)
                sourceRel.innerDiscountWithoutTax = si.ordSalesbillItemVO.innerDiscountWithoutTax.toRatio(radio)
                sourceRel.outterDiscountTax = si.ordSalesbillItemVO.outterDiscountTax.toRatio(radio)
                sourceRel.outterDiscountWithTax = si.ordSalesbillItemVO.outterDiscountWithTax.toRatio(radio)
                sourceRel.outterDiscountWithoutTax = si.ordSalesbillItemVO.outterDiscountWithoutTax.toRatio(radio)
                sourceRel.deductions = si.ordSalesbillItemVO.deductions.toRatio(radio)
                sourceRel.sourceAmountWithTax = si.ordSalesbillItemVO.amountWithTax.toRatio(radio)
                sourceRel.sourceAmountWithoutTax = si.ordSalesbillItemVO.amountWithoutTax.toRatio(radio)
                sourceRel.sourceTaxAmount = si.ordSalesbillItemVO.taxAmount.toRatio(radio)

                leftSourceRelList.add(sourceRel)

                val leftItem = OrdSalesbillItemVO()
                BeanUtils.copyProperties(si.ordSalesbillItemVO, leftItem)
                leftItem.salesbillItemId = sourceRel.targetSalesbillItemId
                leftItem.salesbillId = sourceRel.targetSalesbillId

                leftItem.innerDiscountTax = si.ordSalesbillItemVO.innerDiscountTax.toRatio(radio)
                leftItem.innerDiscountWithTax = si.ordSalesbillItemVO.innerDiscountWithTax.toRatio(radio)
                leftItem.innerDiscountWithoutTax = si.ordSalesbillItemVO.innerDiscountWithoutTax.toRatio(radio)
                leftItem.outterDiscountTax = si.ordSalesbillItemVO.outterDiscountTax.toRatio(radio)
                leftItem.outterDiscountWithTax = si.ordSalesbillItemVO.outterDiscountWithTax.toRatio(radio)
                leftItem.outterDiscountWithoutTax = si.ordSalesbillItemVO.outterDiscountWithoutTax.toRatio(radio)
                leftItem.deductions = si.ordSalesbillItemVO.deductions.toRatio(radio)
                leftItem.amountWithTax = si.ordSalesbillItemVO.amountWithTax.toRatio(radio)
                leftItem.amountWithoutTax = si.ordSalesbillItemVO.amountWithoutTax.toRatio(radio)
                leftItem.taxAmount = si.ordSalesbillItemVO.taxAmount.toRatio(radio)

                // Unit prices are recomputed from the scaled amounts only when the row was split.
                // With a null or zero quantity they are cleared.
                if (radio.compareTo(BigDecimal.ONE) != 0) {
                    if (CalculateUtil.isNullOrEqualsZero(leftItem.quantity)) {
                        leftItem.unitPrice = null
                        leftItem.unitPriceWithTax = null
                    } else {
                        leftItem.unitPrice = leftItem.amountWithoutTax.divide(leftItem.quantity, 15, RoundingMode.HALF_UP)
                        leftItem.unitPriceWithTax = leftItem.amountWithTax.divide(leftItem.quantity, 15, RoundingMode.HALF_UP)
                    }
                }

                val ordSalesbillVO = OrdSalesbillVO()
                BeanUtils.copyProperties(si.ordSalesbillVO, ordSalesbillVO)

                ordSalesbillVO.salesbillId = newBizorderId
                //单号加上时间戳后缀
                ordSalesbillVO.salesbillNo = ordSalesbillVO.salesbillNo + "#" + System.currentTimeMillis()

                val ordSalesbillDetailVO = OrdSalesbillDetailVO()
                ordSalesbillDetailVO.ordSalesbillItemVO = leftItem
                ordSalesbillDetailVO.ordSalesbillVO = ordSalesbillVO

                leftVos.add(ordSalesbillDetailVO)
            }

            // map is used only for its side effect: every offset relation is retargeted to the new
            // bill.
            zeroSourceRelList.map { it.targetSalesbillId = newBizorderId }

            // leftVos[0] needs at least one SI row left after offsetting. Every row shares this
            // one header, whose totals are the sum of all rows.
            var temp = leftVos[0].ordSalesbillVO
            val salesbillVO = leftVos.sum().ordSalesbillVO
            temp.amountWithTax = salesbillVO.amountWithTax
            temp.amountWithoutTax = salesbillVO.amountWithoutTax
            temp.taxAmount = salesbillVO.taxAmount
            temp.discountTaxAmountTotal = salesbillVO.discountTaxAmountTotal
            temp.discountWithTaxTotal = salesbillVO.discountWithTaxTotal
            temp.discountWithoutTaxTotal = salesbillVO.discountWithoutTaxTotal
            temp.salesbillId = newBizorderId

            leftVos.forEach { ordSalesbillDetailVO -> ordSalesbillDetailVO.ordSalesbillVO = temp }

            siLeft.clear()

            siLeft.addAll(leftVos)

            //清除第一次合并的针对SI_ITEM的合并记录
            val sourceItemIds = leftSourceRelList.map { it.sourceSalesbillItemId }.distinct() + zeroSourceRelList.map { it.sourceSalesbillItemId }
                    .distinct()
            // Relations from the first merge that point at an SI item used here are dropped.
            // mergeMappings below replaces them.
            totalSourceRelList.removeIf{ sourceItemIds.contains(it.sourceSalesbillItemId) }

            //合并对应关系
            totalSourceRelList.addAll(mergeMappings(leftSourceRelList, firstMergeMap, temp.priceMethod.toInt()))
            totalSourceRelList.addAll(mergeMappings(zeroSourceRelList, firstMergeMap, temp.priceMethod.toInt()))

            val groupBy = totalSourceRelList.groupBy { it.sourceSalesbillItemId }
            println(groupBy)

        }

        val keys = maMap.keys

        // SI groups with no MA under the same key are carried over unchanged.
        for (it in siMap.entries) {
            if (!keys.contains(it.key)) {
                siLeft.addAll(it.value)
            }
        }
    }
}
