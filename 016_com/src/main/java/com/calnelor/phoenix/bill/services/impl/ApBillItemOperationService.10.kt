package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity
import com.calnelor.phoenix.bill.client.model.DataDistributeModel
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType
import com.calnelor.phoenix.bill.core.enums.BillItemStatus
import com.calnelor.phoenix.bill.core.enums.BillOperationType
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils
import com.calnelor.xplatframework.apimodel.UserInfo
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional
import java.util.Date
import java.util.function.Consumer

@Service
class ApBillItemOperationService {

    private val log: Logger = LoggerFactory.getLogger(ApBillItemOperationService::class.java)

    // Marks the source items as pre-invoiced, stores the generated bills and items,
    // syncs them to purchase and records the merge history.
    @Transactional(rollbackFor = [Exception::class])
    fun saveResult(autoMainList: MutableList<OrdAutoSalesbillEntity>,
                   autoItemList: MutableList<OrdSalesbillItemEntity>,
                   autoRelationList: MutableList<OrdAutoSalesbillItemRalationEntity>,
                   userInfo: UserInfo,
                   inputSourceRelList: MutableList<OrdSalesbillSourceRelEntity>? = null) {
        val groupBy = autoRelationList.groupBy { it.batchNo }
        for ((batchNo, list) in groupBy) {
            // Distinct so that one origin item listed in several relations of a batch counts once
            // against the updated row count.
            val detailIdList = list.map { it.originSalesBillItemId }.distinct()
            val record = OrdSalesbillItemEntity()

            record.batchNo = batchNo
            record.status = BillItemStatus.PRE_INVOICED.value()

            val updateSize = bizOrderItemDataService
                    .updateByConditionSelective(record, Consumer {
                        it.andSalesbillItemIdIn(detailIdList)
                                .andStatusEqualTo(BillItemStatus.NORMAL.value())
                    }, null)
            // Only rows still in NORMAL are updated, so the count falls short if any item changed
            // status meanwhile. For example, 5 ids with 4 still NORMAL gives updateSize 4. The
            // check then throws and the whole transaction rolls back.
            check(detailIdList.size == updateSize) { "业务单明细状态已发生变更，不能参与结算单生成,请刷新列表重新进行确认." }
        }

        val originSalesbillIdList1 = autoRelationList.map { it.originSalesBillId }.distinct()
        val bizOrderIdWithState = bizOrderItemDataService.countDetailStatesBy(originSalesbillIdList1, null)
        // Linked map, so updates and history beans follow the order the counts were returned.
        val makeOutStatusMap = linkedMapOf<BizOrderMakeOutStatusEnum, MutableList<Long>>()
        bizOrderIdWithState.forEach {
            // A status set with "1" and nothing else maps to NORMAL. Any other set containing "1"
            // maps to NORMAL_WITH_SPLIT, and sets without "1" map to SPLIT. An unlisted string
            // also falls back to NORMAL_WITH_SPLIT.
            val makeOutStatus = when (it.states) {
                "1" -> BizOrderMakeOutStatusEnum.NORMAL
                "2" -> BizOrderMakeOutStatusEnum.SPLIT
                "3" -> BizOrderMakeOutStatusEnum.SPLIT
                "1,2" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
                "1,3" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
                "2,3" -> BizOrderMakeOutStatusEnum.SPLIT
                "1,2,3" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
                else -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
            }
            // Collects bill ids per status, so each status needs one update statement.
            makeOutStatusMap.merge(makeOutStatus, mutableListOf(it.bizOrderId)) { p0, p1 -> p0.apply { addAll(p1) } }
        }

        val billUpdateList = java.util.ArrayList<BillUpdateOperationBean>()
        for (m in makeOutStatusMap.entries) {
            val record = OrdSalesbillEntity()
            val example = OrdSalesbillExample()

            record.makeoutStatus = m.key.value_2

            example.createCriteria()
                    .andSalesbillIdIn(m.value)
            for (id in m.value) {
                val bean = BillUpdateOperationBean()
                bean.billHistoryOperation = BillHistoryActionType.UPDATE
                bean.billHistoryTargetType = BillHistoryTargetType.BILL
                bean.fieldCname = "开票状态"
                bean.fieldName = "makeoutStatus"
                bean.newValue = record.makeoutStatus.toString()
                bean.oldValue = "0"
                bean.id = id
                billUpdateList.add(bean)
            }

            bizOrderDataService.updateByConditionSelective(record, Consumer {
                it.andSalesbillIdIn(m.value)
            },
                    null)
        }

        val targetBills = autoMainList.map {
            val targetBill = billToAntMapping.billAutoToSalesBillEntity(it)
            targetBill.uploadConfirmFlag = -1
            targetBill
        }

        // Unique keys must be filled before batchInsert so the inserted rows carry them.
        UniqueKeyUtils.fillUniqueKeyByDerived(targetBills)
        bizOrderDataService.batchInsert(targetBills)

        for (it in autoItemList) {
            // Each item gets its own Date(), so times can differ by milliseconds within one save.
            it.billCreateTime = Date()
        }
        bizOrderItemDataService.batchInsert(autoItemList)

        val salesBillIdList = targetBills.map { it.salesbillId }.distinct()
        // Generated bills are sent without a delete status.
        sendToPurchase(salesBillIdList, false)

        val originOriginSaleBillIdList = autoRelationList.map { it.originSalesBillId }.distinct()
        // Origin bills are sent with deleteStatus 9.
        sendToPurchase(originOriginSaleBillIdList, true)

        val groupRelation = autoRelationList.groupBy { it.batchNo }
        val groupSalesBill = targetBills.groupBy { it.salesbillId }
        val groupSalesBillItems = autoItemList.groupBy { it.batchNo }
        // 自动单明细关联原蓝票单明细
        val itemIdList = autoRelationList.map { it.originSalesBillItemId }
        val entityList = bizOrderItemDataService.selectByItemIdList(itemIdList, null)
        log.info("merge result size, {}", groupRelation.size)

        for ((batchNO, relations) in groupRelation) {
            // Assumes every relation batch has at least one generated item. The bill of its first
            // item must also be in targetBills, or `!!` throws and everything rolls back.
            val ordSalesbillItemEntities = groupSalesBillItems[batchNO]!!
            // Only the first item's salesbillId is used, so all items of a batch are taken to
            // belong to one bill.
            val ordSalesbillEntities = groupSalesBill[ordSalesbillItemEntities[0].salesbillId]!!
            val targetBill = ordSalesbillEntities[0]
            // If an origin item appears twice in a batch, associate keeps the last pair.
            val srcTargetItemIdMap = relations.associate { it.originSalesBillItemId to it.autoSalesBillItemId }
            val originIdSet = srcTargetItemIdMap.keys
            val sourceList = entityList.filter {
                originIdSet.contains(it.salesbillItemId)
            }

            val splitAndMergeHistoryOperationBean = SplitAndMergeHistoryOperationBean()
            splitAndMergeHistoryOperationBean.billItemOperation = BillOperationType.STANDARD_COM_MERGE
            splitAndMergeHistoryOperationBean.targetList = ordSalesbillItemEntities
            splitAndMergeHistoryOperationBean.sourceList = sourceList
            splitAndMergeHistoryOperationBean.billTarge = targetBill
            // The same update list, covering every bill status change, is attached to each batch's
            // history.
            splitAndMergeHistoryOperationBean.billUpdateList = billUpdateList
            splitAndMergeHistoryOperationBean.userId = userInfo.userId
            splitAndMergeHistoryOperationBean.srcTargetItemIdMap = srcTargetItemIdMap
            splitAndMergeHistoryOperationBean.setInputSourceRelList(inputSourceRelList)

            // The full JSON payload is built only when debug is enabled, though it is written at
            // info level.
            if (log.isDebugEnabled) {
                log.info("record log batchNO:$batchNO logRequest log ${JsonUtils.writeObjectToFastJson(splitAndMergeHistoryOperationBean)}")
            } else {
                log.info("record log batchNO:$batchNO logRequest")
            }

            splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo)
        }
    }

    private fun sendToPurchase(successInsertIdList: List<Long>, isDelete: Boolean) {
        val model = DataDistributeModel()
        model.salesBillIdList = successInsertIdList
        if (isDelete) {
            model.deleteStatus = 9
        }
        billDistributeService.sendBillToPurchase(model)
    }

}
