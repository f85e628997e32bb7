package com.calnelor.phoenix.bill.services.impl

import com.alibaba.fastjson.JSON
import com.google.common.collect.Lists
import com.calnelor.phoenix.bill.core.enums.AutoSplitLogStatus
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus
import com.calnelor.phoenix.bill.core.enums.SplitType
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import java.util.Date
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service

@Service
class IssueWriteBackServiceImplKt(
        private val bizOrderDataService: BizOrderDataService,
        private val bizOrderItemDataService: BizOrderItemDataService,
        private val ordSalesbillSourceRelDao: OrdSalesbillSourceRelDao,
        private val ordSalesbillAutoSplitLogDao: OrdSalesbillAutoSplitLogDao
) : IssueWriteBackServiceKt {

    private val log: Logger = LoggerFactory.getLogger(IssueWriteBackServiceImplKt::class.java)


    override fun compensationBillItem(bizOrderIdList: List<Long>, groupId: Long ?) {
        // An empty id list skips the data call entirely.
        if (bizOrderIdList.isNotEmpty()) {
            bizOrderItemDataService.updateOldBillItemStatus(bizOrderIdList, groupId)
        }
    }

    override fun updateBizOrderIssuedAmount(bizOrderIdList: List<Long>, sellerGroupId: Long ?) {
        if (bizOrderIdList.isNotEmpty()) {
            bizOrderDataService.updateIssuedBizOrderAmount(bizOrderIdList, sellerGroupId)
        }
    }


    override fun updateOriginItem(combItemList: List<OrdSalesbillItemEntity>, associateBy: Map<Long, Int>, groupId: Long ?) {
        val sourceRelExample = OrdSalesbillSourceRelExample()
        val itemIds = combItemList.map { it.salesbillItemId!! }.distinct()
        sourceRelExample.createCriteria().andTargetSalesbillItemIdIn(itemIds)
        val sourceRelEntities = ordSalesbillSourceRelDao.selectByExample(sourceRelExample)
        // If no source relations exist, nothing is read further and nothing is written.
        if (sourceRelEntities.isEmpty()) return
        val sourceBillIds = sourceRelEntities.map { it.sourceSalesbillId!! }.distinct()

        val mains = bizOrderDataService.selectBySalesbillIdList(sourceBillIds, groupId)

        val sourceItemIds = sourceRelEntities.map { it.sourceSalesbillItemId!! }.distinct()
        val itemEntities = bizOrderItemDataService.selectByItemIdList(sourceItemIds, groupId)
        val itemMap = itemEntities.associateBy { it.salesbillItemId }

        val combItemMap = combItemList.associateBy { it.salesbillItemId }

        sourceRelEntities.groupBy { it.targetSalesbillItemId }.forEach {
            // The relations are grouped by target item, so each combined item spreads its amounts
            // over its own source items.
            val combItem = combItemMap[it.key] ?: return@forEach
            // Each combined item's price method is looked up by its own salesbillId. A missing
            // entry throws. Method 0 works on amounts without tax; any other value works on
            // amounts with tax.
            val priceMethod = associateBy[combItem.salesbillId]!!

            // source items ordered by the amount matching the price method
            val items = it.value.map { s -> itemMap[s.sourceSalesbillItemId]!! }
                    .sortedBy { s -> if (priceMethod == 0) s.amountWithoutTax else s.amountWithTax }

            // If the combined item has nothing issued, each source item that still holds an issued
            // amount is reset instead of being given a share.
            if (checkIssuedAmountIsZero(combItem, priceMethod)) {
                items.filter { i -> !checkIssuedAmountIsZero(i, priceMethod) }.forEach { i -> initIssuedAmount(i) }
            } else {
                val issuedAmount = getIssuedAmount(combItem, priceMethod)
                calculateIssuedAmount(items, issuedAmount, priceMethod)
            }

            if (checkFrozenAmountIsZero(combItem, priceMethod)) {
                items.filter { i -> !checkFrozenAmountIsZero(i, priceMethod) }.forEach { i -> initFrozenAmount(i) }
            } else {
                val frozenAmount = getFrozenAmount(combItem, priceMethod)
                calculateFrozenAmount(items, frozenAmount, priceMethod)
            }
        }

        val groupBy = itemEntities.groupBy { it.salesbillId }
        mains.forEach {
            // Every main bill must have at least one loaded source item here. Otherwise this
            // throws before either batch update runs.
            val entities = groupBy[it.salesbillId]!!
            recalculateAmount(it, entities)
        }
        // Writes happen only after every group has been adjusted in memory, with main bills first
        // and items second.
        bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(mains)
        bizOrderItemDataService.updateBatchSelective(itemEntities)
    }


    private fun updateAutoSplitLog(billList: List<OrdSalesbillEntity>) {
        // Only bills whose stored make-out status is null or MAKEOUTSTATUS_0 move their
        // red-flushing VIR_AUTO log to REDFLUSHED.
        billList.filter { checkSaleBillIsMakeoutStatus0(it) }.forEach {bill ->

            val example = OrdSalesbillAutoSplitLogExample()
            example.createCriteria()
                    .andSalesbillIdEqualTo(bill.salesbillId)
                    .andStatusEqualTo(AutoSplitLogStatus.REDFLUSHING.value())
                    .andSplitTypeEqualTo(SplitType.VIR_AUTO.value())
            val splitLogs =  ordSalesbillAutoSplitLogDao.selectByExample(example)
            if (CollectionUtils.isNotEmpty(splitLogs)) {
                // Only the first matching log is updated, even if several match.
                val splitLog = splitLogs[0]
                splitLog.status = AutoSplitLogStatus.REDFLUSHED.value()
                splitLog.updateTime = Date()
                ordSalesbillAutoSplitLogDao.updateByPrimaryKey(splitLog)
                return@forEach
            }

            //fallback
            val example2 = OrdSalesbillAutoSplitLogExample()
            example2.createCriteria()
                    .andSalesbillNoLike(bill.salesbillNo + "#%")
                    .andStatusEqualTo(AutoSplitLogStatus.REDFLUSHING.value())
                    .andSplitTypeEqualTo(SplitType.VIR_AUTO.value())
            val splitLogs2 =  ordSalesbillAutoSplitLogDao.selectByExample(example2)
            if (CollectionUtils.isNotEmpty(splitLogs2)) {
                val splitLog2 = splitLogs2[0]
                splitLog2.status = AutoSplitLogStatus.REDFLUSHED.value()
                splitLog2.updateTime = Date()
                ordSalesbillAutoSplitLogDao.updateByPrimaryKey(splitLog2)
            }
        }

    }

    private fun checkSaleBillIsMakeoutStatus0(bill : OrdSalesbillEntity): Boolean {
        // The id lookup comes first. When it finds nothing, the lookup falls back to bill number,
        // type and business type, and excludes deleted and invalid bills.
        var tmp : OrdSalesbillEntity? = bizOrderDataService.selectBySalesbillId(bill.salesbillId, bill.sellerGroupId)
        if (tmp == null) {
            val list = bizOrderDataService.selectByCondition({
                        it.andSalesbillNoEqualTo(bill.salesbillNo)
                                .andStatusNotIn(
                                        Lists.newArrayList(
                                                SalesBillStatus.DELETED.value(),
                                                SalesBillStatus.INVALID.value()))
                                .andSalesbillTypeEqualTo(bill.salesbillType)
                                .andBusinessBillTypeEqualTo(bill.businessBillType)
                        // Blank tax numbers are left out of the criteria rather than matched as
                        // empty.
                        if (StringUtils.isNotBlank(bill.sellerTaxNo)) {
                            it.andSellerTaxNoEqualTo(bill.sellerTaxNo)
                        }
                        if (StringUtils.isNotBlank(bill.purchaserTaxNo)) {
                            it.andPurchaserTaxNoEqualTo(bill.purchaserTaxNo)
                        }
                    }, bill.sellerGroupId)
            if (CollectionUtils.isNotEmpty(list)) {
                // When several bills match, the first one decides the status.
                tmp = list[0]
            }
        }

        if (tmp != null && (tmp.makeoutStatus == null ||
                        BillMakeOutStatus.MAKEOUTSTATUS_0.value() == tmp.makeoutStatus)) {
            return true
        } else if (tmp != null) {
            log.info("当前业务单 " + tmp.salesbillNo + " " +
                    tmp.salesbillId + " makeoutStatus:" + tmp.makeoutStatus + " 未到未红冲 不做修改 红冲成功")

        } else {
            log.error("当前业务单 " + JSON.toJSONString(bill) + " 未找到对应的 业务单 不做修改 红冲成功")

        }
        // The result is false both when no bill is found and when the status is anything else.
        // Each case is logged differently.
        return false
    }
}
