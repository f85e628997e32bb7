package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.seller.invoice.client.model.DetailInfo
import org.apache.commons.collections4.CollectionUtils
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service
import java.math.BigDecimal

@Service
open class IssueWriteBackServiceImplKt(
    private val bizOrderItemDataService: BizOrderItemDataService,
    private val ordSalesbillSourceRelDao: OrdSalesbillSourceRelDao
) : IssueWriteBackServiceKt {

    private val log = LoggerFactory.getLogger(IssueWriteBackServiceImplKt::class.java)

    /**
     * 获取原始明细
     */
    private fun getOriginBillItems(targetDetailIds: MutableList<Long>, detailInfoMap: Map<Long, DetailInfo>, type: Int,
                                   sellerGroupId: Long? ): Map<Long, List<OrdSalesbillItemEntity>> {
        val targetToSourceItemMap = mutableMapOf<Long, MutableList<OrdSalesbillItemEntity>>()
        val sourceRelExample = OrdSalesbillSourceRelExample()
        // Only relations with relStatus 1 count. Target ids with none are absent from the result.
        sourceRelExample.createCriteria().andTargetSalesbillItemIdIn(targetDetailIds).andRelStatusEqualTo(1)
        val list = this.ordSalesbillSourceRelDao.selectByExample(sourceRelExample)
        // groupBy only creates groups that have at least one relation, and each target id appears
        // once.
        val sourceGroup = list.groupBy { it.targetSalesbillItemId }

        //按 targetDetailId 分组对应的原始明细关系
        sourceGroup.forEach { (targetDetailId, sourceList) ->
            if (CollectionUtils.isEmpty(sourceList)) {
                // 空 表示当前明细为原单,不需要更新原单金额
                log.info("当前明细为原单,不需要更新原单金额,业务单明细id $targetDetailId")
            } else if (sourceList.size == 1) {
                // 当前明细为拆分明细原单,更新原始明细金额
                log.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id $targetDetailId")
                // Only targets with exactly one source get a result entry. Targets with several
                // sources are only logged.
                val originDetail = bizOrderItemDataService
                        .selectByItemId(sourceList[0].sourceSalesbillItemId, sellerGroupId )

                // If the origin item is not found, the target is skipped without a log entry.
                originDetail?.let { it ->
                    val detailInfo = detailInfoMap[targetDetailId]
                    if (detailInfo != null) {
                        // 更新和返回原始明细数据
                        updateBillItemAlreadyMakeOutAmount(it, detailInfo, type)
                        // Each target id is visited once, so this list holds at most one origin
                        // item.
                        val originDetails = targetToSourceItemMap.getOrDefault(targetDetailId, ArrayList())
                        originDetails.add(it)
                        targetToSourceItemMap[targetDetailId] = originDetails
                    } else {
                        log.info("当前明细为拆分明细原单,更新原始明细金额," +
                                "业务单明细id $targetDetailId 获取目标明细失败")
                    }
                }
            } else {
                // 当前明细为合并明细原单,更新原始明细金额
                log.info("当前明细为合并明细原单,更新原始明细金额,业务单明细id $targetDetailId")
            }
        }

        return targetToSourceItemMap
    }

    /**
     * 计算明细的新增开票金额
     */
    private fun updateBillItemAlreadyMakeOutAmount(billItem: OrdSalesbillItemEntity, detailInfo: DetailInfo, type: Int):OrdSalesbillItemEntity {
        // 计算对使用开票优惠金额
        detailInfo.discountTax = BillBigDecimalUtil.nullToZero(detailInfo.outterDiscountTax)
        detailInfo.discountWithoutTax = BillBigDecimalUtil.nullToZero(detailInfo.outterDiscountWithoutTax)
        detailInfo.discountWithTax = BillBigDecimalUtil.nullToZero(detailInfo.outterDiscountWithTax)

        when(type){
            // Type 1 adds amount minus discount minus prepay. For example, 100 - 10 - 5 adds 85.
            // Type 2 reverses the same amount, and any other type leaves the item unchanged.
            1 ->{
                // 更新已开票金额字段
                billItem.alreadyTaxAmount = BillBigDecimalUtil.add(billItem.alreadyTaxAmount, detailInfo.taxAmount)
                billItem.alreadyTaxAmount = BillBigDecimalUtil.subtract(billItem.alreadyTaxAmount,detailInfo.discountTax)
                billItem.alreadyTaxAmount = BillBigDecimalUtil.subtract(billItem.alreadyTaxAmount,detailInfo.outterPrepayAmountTax)

                billItem.alreadyAmountWithTax = BillBigDecimalUtil.add(billItem.alreadyAmountWithTax, detailInfo.amountWithTax)
                billItem.alreadyAmountWithTax = BillBigDecimalUtil.subtract(billItem.alreadyAmountWithTax,detailInfo.discountWithTax)
                billItem.alreadyAmountWithTax = BillBigDecimalUtil.subtract(billItem.alreadyAmountWithTax,detailInfo.outterPrepayAmountWithTax)

                billItem.alreadyAmountWithoutTax = BillBigDecimalUtil.add(billItem.alreadyAmountWithoutTax, detailInfo.amountWithoutTax)
                billItem.alreadyAmountWithoutTax = BillBigDecimalUtil.subtract(billItem.alreadyAmountWithoutTax,detailInfo.discountWithoutTax)
                billItem.alreadyAmountWithoutTax = BillBigDecimalUtil.subtract(billItem.alreadyAmountWithoutTax,detailInfo.outterPrepayAmountWithoutTax)
            }
            2 ->{
                // 更新已开票金额字段
                billItem.alreadyTaxAmount = BillBigDecimalUtil.subtract(billItem.alreadyTaxAmount, detailInfo.taxAmount)
                billItem.alreadyTaxAmount = BillBigDecimalUtil.add(billItem.alreadyTaxAmount,detailInfo.discountTax)
                billItem.alreadyTaxAmount = BillBigDecimalUtil.add(billItem.alreadyTaxAmount,detailInfo.outterPrepayAmountTax)

                billItem.alreadyAmountWithTax = BillBigDecimalUtil.subtract(billItem.alreadyAmountWithTax, detailInfo.amountWithTax)
                billItem.alreadyAmountWithTax = BillBigDecimalUtil.add(billItem.alreadyAmountWithTax,detailInfo.discountWithTax)
                billItem.alreadyAmountWithTax = BillBigDecimalUtil.add(billItem.alreadyAmountWithTax,detailInfo.outterPrepayAmountWithTax)

                billItem.alreadyAmountWithoutTax = BillBigDecimalUtil.subtract(billItem.alreadyAmountWithoutTax, detailInfo.amountWithoutTax)
                billItem.alreadyAmountWithoutTax = BillBigDecimalUtil.add(billItem.alreadyAmountWithoutTax,detailInfo.discountWithoutTax)
                billItem.alreadyAmountWithoutTax = BillBigDecimalUtil.add(billItem.alreadyAmountWithoutTax,detailInfo.outterPrepayAmountWithoutTax)
            }
            else ->{
                log.error("updateBillItemAlreadyMakeOutAmount error type $type")
            }
        }

        return billItem
    }

    override fun updateAmountBy(bd1: BigDecimal, bd2 :BigDecimal, type: Int):BigDecimal{
        // An unknown type returns zero, not bd1, so the caller loses the original amount.
        return when(type){
            1 -> BillBigDecimalUtil.add(bd1,bd2)
            2 -> BillBigDecimalUtil.subtract(bd1,bd2)
            else -> { log.error("金额错误操作类型 $type")
                BigDecimal.ZERO}
        }
    }

    private fun checkIsMixNagertive(salesbillId: Long, sellerTenantId: Long?): Boolean {
        val result = bizOrderItemDataService.sumAbsAmountWithTax(salesbillId,sellerTenantId)
        // This returns true unless the sum equals exactly 0.0.
        return !(result == 0.0)
    }

    /**
     * 判断当前的明细的是否已开票完成
     */
    private fun isAlreadyIssueDetail(detail: OrdSalesbillItemEntity): Boolean {
        //增加内外优惠
        val discountWithTax = BillBigDecimalUtil.add(detail.innerPrepayAmountWithTax, detail.outterPrepayAmountWithTax,
                detail.innerDiscountWithTax, detail.outterDiscountWithTax)
        //获取已开及冻结的总金额
        val detailAlreadyAmount = BillBigDecimalUtil.add(detail.alreadyAmountWithTax, detail.abandonFreezeAmountWithTax)
        //获取当前明细的总金额
        val amountWithTax = BillBigDecimalUtil.subtract(detail.amountWithTax, discountWithTax)
        // For example, amountWithTax 100 with discounts totalling 20 needs issued plus frozen to
        // reach at least 80.
        return detailAlreadyAmount.compareTo(amountWithTax) >= 0
    }

    private fun updateBillAlreadyMakeOutAmount(bill: OrdSalesbillEntity, detailInfo: DetailInfo, type: Int) {
        // Both discount fields are overwritten here as outer discount minus outer prepay and then
        // subtracted, so the net is amount minus discount plus prepay. For example, amountWithTax
        // 100, discount 10 and prepay 5 give 5, so 95 is added. Every call recomputes these fields
        // from the outer values, so the item-level method rewriting them does not change this
        // result.
        detailInfo.discountTax = BillBigDecimalUtil.subtract(detailInfo.outterDiscountTax, detailInfo.outterPrepayAmountTax)
        detailInfo.discountWithoutTax = BillBigDecimalUtil.subtract(detailInfo.outterDiscountWithoutTax, detailInfo.outterPrepayAmountWithoutTax)
        detailInfo.discountWithTax = BillBigDecimalUtil.subtract(detailInfo.outterDiscountWithTax, detailInfo.outterPrepayAmountWithTax)
        //主单金额
        val amountWithTax = bill.amountWithTax
        //减去优惠金额
        val amountWithTaxTmp = BillBigDecimalUtil.subtract(amountWithTax, BillBigDecimalUtil.add(bill.outterDiscountWithTax,
                bill.outterPrepayAmountWithTax, bill.innerDiscountWithTax, bill.innerPrepayAmountWithTax))
        when (type) {
            //累加更新
            1 -> {
                //含税
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithTax, detailInfo.amountWithTax)
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithTax, detailInfo.discountWithTax)
                //不含税
                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithoutTax, detailInfo.amountWithoutTax)
                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithoutTax, detailInfo.discountWithoutTax)
                //税额
                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.add(bill.alreadyMakeAmountTaxAmount, detailInfo.taxAmount)
                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountTaxAmount, detailInfo.discountTax)
                //添加加入已开-判断主单是否开票完成，全部完成主单状态才改变（开票完成,冻结完成 修改主单状态为全部完成）

                if (BillBigDecimalUtil.add(bill.alreadyMakeAmountWithTax, bill.abandonFreezeAmountWithTax).compareTo(amountWithTaxTmp) >= 0) {
                    bill.uploadConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
                    bill.receiveConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
                    bill.makeoutStatus = 2
                } else {
                    bill.makeoutStatus = 1
                }
            }

            //回冲逻辑
            2 -> {
                //含税
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithTax, detailInfo.amountWithTax)
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithTax, detailInfo.discountWithTax)
                //不含税
                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithoutTax, detailInfo.amountWithoutTax)
                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithoutTax, detailInfo.discountWithoutTax)
                //税额
                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountTaxAmount, detailInfo.taxAmount)
                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.add(bill.alreadyMakeAmountTaxAmount, detailInfo.discountTax)
            }

            else -> log.error("更新主业务单金额操作类型错误 opType $type")
        }
    }

    /**
     * 将状态为 oldStatus 的明细更新为 newStatus
     */
    private fun updateItemStatus(detailIds: MutableList<Long>, oldStatus: Int, newStatus: Int, sellerGroupId: Long?) {
        // Only status is set on the record, so a selective update writes only that column.
        val record = OrdSalesbillItemEntity()
        record.status = newStatus
        // The oldStatus condition means rows that have already moved to another status are left
        // untouched.
        this.bizOrderItemDataService.updateByConditionSelective(record, { criteria ->
            criteria.andSalesbillItemIdIn(detailIds)
                    .andStatusEqualTo(oldStatus)
        },sellerGroupId)
    }

}
