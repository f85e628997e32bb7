/*
 * Converts accounts-receivable sales bill items that are waiting for invoicing to a different
 * using status, by moving them from their source bill onto a generated bill whose number is the
 * source number prefixed with Z. convertBillIssueStatus validates the request, loads the detail
 * rows and either hands them to the engine path or runs the conversion locally. The local path
 * groups rows by source bill and, for each group, either builds a new target bill or reverses an
 * earlier conversion recorded in the source-relation table. Headers and items are collected in
 * shared lists and the source-bill remainder map, then written in one pass by saveResult. Make-out
 * status is recomputed from per-bill item state counts after each item status change, so status
 * updates must come before those counts are read.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO
import com.calnelor.phoenix.bill.client.model.RequestSource
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus
import com.calnelor.phoenix.bill.core.enums.BillOperationType
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum
import com.calnelor.phoenix.bill.core.enums.BusinessBillType
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus
import com.calnelor.phoenix.bill.core.enums.UsingStatus
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample
import com.calnelor.phoenix.bill.services.BillQueryService
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.engine.BizorderOperationService
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig
import com.calnelor.phoenix.bill.services.engine.common.isEngineModelA
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils
import com.calnelor.phoenix.generator.IDGenerator
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response

import io.vavr.control.Either

import java.math.BigDecimal

import net.drarano.mybatis.batch.BatchParameter

import org.apache.commons.beanutils.BeanUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service

/**
 * Spring service that owns the local conversion path; all collaborators are injected through the
 * constructor, and the only mutable state is the per-call lists and maps built inside
 * convertBillIssueStatus.
 */
@Service
class ArBillItemOperationService(
        val billQueryService: BillQueryService,
        val salesbillToolsManager: SalesbillToolsManager,
        val salesbillItemAssociationManager: SalesbillItemAssociationManager,
        val localConfigMetadataCacheManager: LocalConfigMetadataCacheManager,
        val bizOrderItemDataService: BizOrderItemDataService,
        val bizOrderDataService: BizOrderDataService,
        val splitMergeHistoryComponent: SplitMergeHistoryComponent,
        val idGenerator: IDGenerator,
        val apBillItemOperationService: ApBillItemOperationService,
        val salesBillItemMapping: SalesBillItemMapping,
        val ordSalesbillSourceRelDao: OrdSalesbillSourceRelDao,
        val ordItemSpecialBusinessInfoDao: OrdItemSpecialBusinessInfoDao,
        val ordItemSpecialBusinessInfoBatchDao: OrdItemSpecialBusinessInfoBatchDao,
        val engineConfig: EngineConfig,
        val bizorderOperationService: BizorderOperationService) {


    private val log: Logger = LoggerFactory.getLogger(this::class.java)

    /**
     * Injected from the property ar.bill.operation.itemCountLimit and falls back to the literal
     * string -1@-1 when the property is not set.
     */
    @Value("\${ar.bill.operation.itemCountLimit:-1@-1}")
    private lateinit var mergeItemCountLimit: String

    /**
     * Returns a response whose code is -1 with a message on rejection, the left value of a failed
     * query, or Response.OK once conversion finishes. Rejection happens before any write, while
     * the local path writes rows inside the group loop and again in saveResult.
     */
    fun convertBillIssueStatus(request: GetInvoiceSplitRuleRequest,
                               userInfo: UserInfo): GetInvoiceSplitRuleResponse<String> {
        // The request is mutated in place so that queryBillItems runs as an AR query from the app
        // source, whatever the caller sent.
        request.userRole = BusinessBillType.AR.code
        request.requestSource = RequestSource.APP.value()
        // Only requests whose billStatus string equals the waiting-make-invoice catalog value are
        // accepted; any other value, including null, is rejected here.
        if (SalesBillCatalog.WAITING_MAKE_INVOICE.value().toString() != request.conditions.billStatus) {
            val r = GetInvoiceSplitRuleResponse<String>()
            r.code = -1
            r.message = "业务单转换,仅支持开票待提交数据"
            return r
        }
        // The AP service does the actual item query; a left result is passed straight back to the
        // caller as the response.
        val either = apBillItemOperationService.queryBillItems(
           request, userInfo.groupId)
        if (either.isLeft()) {
            return either.left as GetInvoiceSplitRuleResponse<String>
        }
        val response = GetInvoiceSplitRuleResponse<String>()
        response.code = Response.OK
        response.message = "转换成功"
        // The right value is cast to detail rows, each pairing an item VO with its header VO.
        val detailVOS = either.get() as List<OrdSalesbillDetailVO>
        // The target using status is resolved once and reused for every history log entry written
        // below.
        val usingStatus = UsingStatus.fromValue(request.transferToUsingStatus)
        // check fills in the shared response on failure, so the returned left value is this same
        // response object with code -1.
        val checkResult = check(detailVOS, response, request)
        if (checkResult.isLeft) {
            return checkResult.left as GetInvoiceSplitRuleResponse<String>
        }
        // The distinct header ids decide between the engine path and the local path, so one call
        // never splits its rows across both.
        val billIds = detailVOS.map { it.ordSalesbillVO.salesbillId }.distinct()
        if (isEngineModelA(userInfo.groupId, billIds)) {
            bizorderOperationService.convertBillStatus(detailVOS, usingStatus, request, response, userInfo)
            return response
        } else {
            // Per-call accumulators: source item id to new item id, source bill id to its
            // remainder header, plus new headers and items that saveResult inserts at the end.
            val srcTargetItemIdMap = mutableMapOf<Long, Long>()
            val srcSourceBillMap = mutableMapOf<Long, OrdSalesbillEntity>()
            val entities = mutableListOf<OrdSalesbillEntity>()
            val itemEntities = mutableListOf<OrdSalesbillItemEntity>()

            // Each item VO is marked ORIGINAL in place before grouping, so the objects later
            // mapped into entities and reused by saveResult carry that origin. Grouping by source
            // bill id means every group is non-empty and holds items of one bill.
            detailVOS.map {
                it.ordSalesbillItemVO.origin = BillItemOrigin.ORIGINAL.value().toString()
                it
            }.groupBy {
                it.ordSalesbillItemVO.salesbillId
            }.forEach { (salesbillId, list) ->
                val sumDetail: OrdSalesbillDetailVO = sumAmount(list)
                // The ids of this group's items are used to find relation rows in which they were
                // the target of an earlier active conversion.
                val sourceItemIdList = list.map { it.ordSalesbillItemVO.salesbillItemId }.toList()

                // The criteria match this source bill, these items, the convert relation type,
                // relStatus 1 and a nonzero source bill id; relStatus is set to 0 when a
                // conversion is reversed, so only live conversions match.
                val example = OrdSalesbillSourceRelExample()
                example.createCriteria().andTargetSalesbillIdEqualTo(salesbillId)
                        .andTargetSalesbillItemIdIn(sourceItemIdList)
                        .andRelTypeEqualTo(BillOperationType.CONVERT_BILL_CAN_ISSUE_STATUS.value())
                        .andRelStatusEqualTo(1).andSourceSalesbillIdNotEqualTo(0L)
                //是否已经做过转换待开票，根据关系表数据
                val sourceRelEntityList = ordSalesbillSourceRelDao.selectByExample(example)

                // A fresh header id and a number built by prefixing Z to the first row's bill
                // number (source SB001 gives ZSB001). All rows in a group share that header.
                val id = idGenerator.nextId()
                val billNo = 'Z' + list[0].ordSalesbillVO.salesbillNo
                // The generated header copies the first row's header and takes its amounts from
                // sumDetail.
                val genBill: OrdSalesbillVO = genOrdSalesbill(list, sumDetail, id, billNo)
                val targetBill = salesBillItemMapping.covertToBillEntity(genBill)
                // The new header takes the requested using status as given on the request, not the
                // resolved enum.
                targetBill.usingStatus = request.transferToUsingStatus

                // The remainder is computed for every group, including groups that reverse an
                // earlier conversion, and is written by saveResult.
                calSourceLeftAmount(list, targetBill, srcSourceBillMap, salesbillId)
                //是否已生成过转换数据，没有生成过，新增一条单据
                if (org.springframework.util.CollectionUtils.isEmpty(sourceRelEntityList)) {
                    // No live relation exists, so a new target bill and items are created or
                    // appended to an existing Z bill.
                    addNewSalesbill(entities, targetBill, list, id, billNo, srcTargetItemIdMap, itemEntities, userInfo, usingStatus)
                } else {
                    //已生成过，查询关联数据
                    val salesbillEntity = bizOrderDataService.selectBySalesbillId(sourceRelEntityList[0].sourceSalesbillId, userInfo.groupId)
                    // A relation exists, but its bill has been invalidated, so the group is
                    // converted again as if no relation existed.
                    if (salesbillEntity.status == SalesBillStatus.INVALID.value()) {
                        addNewSalesbill(entities, targetBill, list, id, billNo, srcTargetItemIdMap, itemEntities, userInfo, usingStatus)
                    } else {
                        //回写关联单据及明细数据
                        updateBackSalesbillAndItem(sourceRelEntityList, userInfo)

                        // Reversal branch: the current items become the history source, and the
                        // earlier bill's items found through the relation rows become the history
                        // target.
                        val sourceList = list.map { it.ordSalesbillItemVO }
                                .map(this.salesBillItemMapping::covertToEntity).toList()
                        val itemIdList = sourceRelEntityList.map { it.sourceSalesbillItemId }
                        // Loads the earlier bill's items by the relation's source bill id and item
                        // ids, scoped to the caller's group.
                        val targetList = bizOrderItemDataService.selectByCondition({ criteria ->
                            criteria.andSalesbillIdEqualTo(sourceRelEntityList[0].sourceSalesbillId)
                                    .andSalesbillItemIdIn(itemIdList) }, userInfo.groupId)
                        // The item-id map passed to the history log is empty in this branch
                        // because no new item ids are generated.
                        val map = mutableMapOf<Long, Long>()
                        saveHistoryLog(targetList, sourceList, salesbillEntity, userInfo, map, usingStatus)
                    }
                }
            }
            // Every item VO in the request, deduplicated, is passed on so saveResult can mark it
            // deleted and recompute its bill's status.
            val itemVOList = detailVOS.map { it.ordSalesbillItemVO }.distinct().toMutableList()

            // Runs once after all groups, so inserts and source-bill updates happen after any
            // appends and reversals done inside the loop.
            saveResult(entities, itemEntities, srcSourceBillMap, itemVOList, userInfo)

            return response
        }
    }

    /**
     * Scans rows in order and stops at the first failure, writing the code and message into the
     * given response and returning it as the left value; a fully valid list yields right(true),
     * and an empty list passes.
     */
    private fun check(detailVOS: List<OrdSalesbillDetailVO>, response: GetInvoiceSplitRuleResponse<String>,
                      request: GetInvoiceSplitRuleRequest): Either<GetInvoiceSplitRuleResponse<String>, Boolean> {
        for (detailVO in detailVOS) {
            // Only items whose origin string is exactly 0 or 1 may be converted; any other origin,
            // including null, rejects the whole request.
            if (!detailVO.ordSalesbillItemVO.origin.equals("0") &&
                    !detailVO.ordSalesbillItemVO.origin.equals("1")) {
                response.code = -1
                response.message = "「您当前操作的单据已进行合并/开票等操作，不允许转换」"
                return Either.left(response)
            }
            // The header's usingStatus string is compared with the requested status converted to a
            // string, so a row already in the target status rejects the request.
            if (detailVO.ordSalesbillVO.usingStatus.equals(request.transferToUsingStatus.toString())) {
                response.code = -1
                response.message = "查询数据可开票状态和转换目标状态一致、无法转换"
                return Either.left(response)
            }
        }
        return Either.right(true)
    }

    /**
     * Queues the new header, builds one new item per source item with fresh ids, copies each
     * source item's special business info to its new item, then either keeps the new header queued
     * or, when a normal bill with the same number already exists, appends the items to that bill
     * instead.
     */
    private fun addNewSalesbill(entities: MutableList<OrdSalesbillEntity>, targetBill: OrdSalesbillEntity,
                                list: List<OrdSalesbillDetailVO>,
                                id: Long, billNo: String, srcTargetItemIdMap: MutableMap<Long, Long>, itemEntities: MutableList<OrdSalesbillItemEntity>,
                                userInfo: UserInfo, usingStatus: UsingStatus) {
        // Added first so it can be taken back out below if an existing Z bill is found.
        entities.add(targetBill)

        // Each new item points to the new header id and number and copies the parties and creation
        // time from the target header. The source-to-target id pair is recorded in the shared map
        // for the history log and the info copy.
        val targetItemEntityList = list.map { it.ordSalesbillItemVO }
                .map {
                    val itemId = idGenerator.nextId()
                    srcTargetItemIdMap[it.salesbillItemId] = itemId
                    val itemEntity = salesBillItemMapping.covertToEntity(it)
                    itemEntity.salesbillItemId = itemId
                    itemEntity.salesbillId = id
                    itemEntity.salesbillNo = billNo
                    itemEntity.purchaserTenantId = targetBill.purchaserGroupId
                    itemEntity.sellerTenantId = targetBill.sellerGroupId
                    itemEntity.billCreateTime = targetBill.createTime
                    itemEntity
                }.toList()
        // Items are appended to the shared list that saveResult later inserts.
        itemEntities.addAll(targetItemEntityList)

        //复制源明细的特殊业务信息到新明细
        val sourceList = list.map { it.ordSalesbillItemVO }.map(this.salesBillItemMapping::covertToEntity).toList()

        // Special business info is looked up by the source item ids; rows whose item has no entry
        // in the id map are skipped.
        val businessInfoEntities = ordItemSpecialBusinessInfoDao.selectByExample(OrdItemSpecialBusinessInfoExample().apply {
            createCriteria().andItemIdIn(sourceList.map { it.salesbillItemId }.toList())
        })
        val newItemInfos = mutableListOf<OrdItemSpecialBusinessInfoEntity>()
        businessInfoEntities.forEach { info ->
            srcTargetItemIdMap[info.itemId]?.let { targetItemId ->
                businessInfoEntities.firstOrNull { b -> b.itemId == info.itemId }?.let {
                    // commons-beanutils copies from info into the new entity (destination first),
                    // then the item id is switched to the new item, so a source item with info
                    // rows gets matching rows for its new item.
                    newItemInfos.add(OrdItemSpecialBusinessInfoEntity().also {
                        BeanUtils.copyProperties(it, info)
                        it.itemId = targetItemId
                    })
                }
            }
        }
        // The batch insert is skipped when no source item had special business info.
        if (!org.springframework.util.CollectionUtils.isEmpty(newItemInfos)) {
            ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(newItemInfos))
        }


        //从数据库中获取已生成的数据进行合并
        val target = bizOrderDataService.selectByCondition({
            // The existing bill is matched on the Z number and NORMAL status within the caller's
            // group.
            criteria ->
            criteria.andSalesbillNoEqualTo(targetBill.salesbillNo)
                    .andStatusEqualTo(SalesBillStatus.NORMAL.value())
        }, userInfo.groupId)
        // An earlier conversion left a live Z bill, so the new header and items are withdrawn from
        // the pending inserts and the items are instead inserted directly under the first matching
        // bill.
        if (!org.springframework.util.CollectionUtils.isEmpty(target)) {
            entities.remove(targetBill)
            itemEntities.removeAll(targetItemEntityList)
            val o = target[0]
            // Inserts the items right away and adds their totals to the existing header, before
            // saveResult runs.
            updateTargetBill(targetItemEntityList, o)
            saveHistoryLog(targetItemEntityList.toMutableList(), sourceList, targetBill, userInfo, srcTargetItemIdMap, usingStatus)
        } else {
            // Both branches log the same way, with the newly built header as the target bill.
            saveHistoryLog(targetItemEntityList.toMutableList(), sourceList, targetBill, userInfo, srcTargetItemIdMap, usingStatus)
        }
    }

    /**
     * Sums the given items, re-points them to the target bill, inserts them, then adds their
     * totals to the target header and recomputes its make-out status. The reduce needs at least
     * one item; with a single item that item itself is used as the sum.
     */
    private fun updateTargetBill(itemEntityList: List<OrdSalesbillItemEntity>, target: OrdSalesbillEntity) {

        // Null amounts count as zero, so items 30 and null for amountWithTax sum to 30.
        val sumItem: OrdSalesbillItemEntity? = itemEntityList.reduce { item1, item2 ->
            OrdSalesbillItemEntity().apply {
                outterDiscountTax = (item1.outterDiscountTax ?: BigDecimal.ZERO).add(item2.outterDiscountTax ?: BigDecimal.ZERO)
                outterDiscountWithoutTax = (item1.outterDiscountWithoutTax ?: BigDecimal.ZERO).add(item2.outterDiscountWithoutTax ?: BigDecimal.ZERO)
                outterDiscountWithTax = (item1.outterDiscountWithTax ?: BigDecimal.ZERO).add(item2.outterDiscountWithTax ?: BigDecimal.ZERO)

                innerDiscountTax = (item1.innerDiscountTax ?: BigDecimal.ZERO).add(item2.innerDiscountTax ?: BigDecimal.ZERO)
                innerDiscountWithoutTax = (item1.innerDiscountWithoutTax ?: BigDecimal.ZERO).add(item2.innerDiscountWithoutTax ?: BigDecimal.ZERO)
                innerDiscountWithTax = (item1.innerDiscountWithTax ?: BigDecimal.ZERO).add(item2.innerDiscountWithTax ?: BigDecimal.ZERO)

                amountWithTax = (item1.amountWithTax ?: BigDecimal.ZERO).add(item2.amountWithTax ?: BigDecimal.ZERO)
                amountWithoutTax = (item1.amountWithoutTax ?: BigDecimal.ZERO).add(item2.amountWithoutTax ?: BigDecimal.ZERO)
                taxAmount = (item1.taxAmount ?: BigDecimal.ZERO).add(item2.taxAmount ?: BigDecimal.ZERO)
            }
        }

        // Items are re-pointed to the existing bill id and its creation time before insert; they
        // keep the Z number set earlier.
        itemEntityList.forEach {
            it.salesbillId = target.salesbillId
            it.billCreateTime = target.createTime
        }

        // Inserting before the status count ensures the new items are included in
        // getMakeOutStatusMap.
        bizOrderItemDataService.batchInsert(itemEntityList)

        val makeOutStatusMap: Map<Long, BizOrderMakeOutStatusEnum?> = getMakeOutStatusMap(mutableListOf(target.salesbillId), target.sellerGroupId)

        // Selective update record: only the fields set here plus the id are passed to the update.
        val updateRecord = OrdSalesbillEntity()
        updateRecord.amountWithTax = (target.amountWithTax ?: BigDecimal.ZERO).add(sumItem?.amountWithTax ?: BigDecimal.ZERO)
        updateRecord.amountWithoutTax = (target.amountWithoutTax ?: BigDecimal.ZERO).add(sumItem?.amountWithoutTax ?: BigDecimal.ZERO)
        updateRecord.taxAmount = (target.taxAmount ?: BigDecimal.ZERO).add(sumItem?.taxAmount ?: BigDecimal.ZERO)

        // Each header discount total grows by both outer and inner item discounts; a header total
        // of 5 with summed outer 2 and inner 1 becomes 8.
        updateRecord.discountTaxAmountTotal = (target.discountTaxAmountTotal ?: BigDecimal.ZERO)
                .add(sumItem?.outterDiscountTax ?: BigDecimal.ZERO).add(sumItem?.innerDiscountTax ?: BigDecimal.ZERO)
        updateRecord.discountWithoutTaxTotal = (target.discountWithoutTaxTotal ?: BigDecimal.ZERO)
                .add(sumItem?.outterDiscountWithoutTax ?: BigDecimal.ZERO).add(sumItem?.innerDiscountWithoutTax ?: BigDecimal.ZERO)
        updateRecord.discountWithTaxTotal = (target.discountWithTaxTotal ?: BigDecimal.ZERO)
                .add(sumItem?.outterDiscountWithTax ?: BigDecimal.ZERO).add(sumItem?.innerDiscountWithTax ?: BigDecimal.ZERO)

        // A bill with no entry in the count map gets the NORMAL make-out status but is also set to
        // status 9 with a millisecond deleteToken.
        val bomose: BizOrderMakeOutStatusEnum? = makeOutStatusMap[target.salesbillId]
        updateRecord.makeoutStatus = bomose?.value_2 ?: BizOrderMakeOutStatusEnum.NORMAL.value_2
        if (makeOutStatusMap[target.salesbillId] == null) {
            updateRecord.status = 9
            updateRecord.deleteToken = System.currentTimeMillis()
        }

        updateRecord.salesbillId = target.salesbillId
        bizOrderDataService.updateByIdSelective(updateRecord, updateRecord.salesbillId, target.sellerGroupId)
    }

    /**
     * Reverses earlier conversions: restores the relation's items to NORMAL, adds the relation
     * amounts back onto each related bill's header, recomputes its make-out status and then sets
     * the relation rows to relStatus 0 so they no longer match the lookup in
     * convertBillIssueStatus.
     */
    private fun updateBackSalesbillAndItem(sourceRelEntityList: List<OrdSalesbillSourceRelEntity>, userInfo: UserInfo) {



        // The item ids are collected as a side effect of the same map that yields the distinct
        // bill ids.
        val itemIdList = mutableListOf<Long>()
        val targetBillList: MutableList<Long> = sourceRelEntityList.map {
            itemIdList.add(it.sourceSalesbillItemId)
            it.sourceSalesbillId
        }.distinct().toMutableList()

        //带关系计算单据汇总
        val sourceRelMap: Map<Long, OrdSalesbillSourceRelEntity> = sourceRelEntityList.groupBy { it.sourceSalesbillId }
                .mapValues {
                    // Relation rows are summed per bill with nulls treated as zero; a bill with
                    // one relation row keeps that row itself as its sum.
                    val reduce = it.value.reduce { item1, item2 ->
                        OrdSalesbillSourceRelEntity().apply {
                            this.outterDiscountTax = (item1.outterDiscountTax
                                    ?: BigDecimal.ZERO).add(item2.outterDiscountTax
                                    ?: BigDecimal.ZERO)
                            this.outterDiscountWithoutTax = (item1.outterDiscountWithoutTax
                                    ?: BigDecimal.ZERO).add(item2.outterDiscountWithoutTax
                                    ?: BigDecimal.ZERO)
                            this.outterDiscountWithTax = (item1.outterDiscountWithTax
                                    ?: BigDecimal.ZERO).add(item2.outterDiscountWithTax
                                    ?: BigDecimal.ZERO)

                            this.innerDiscountTax = (item1.innerDiscountTax
                                    ?: BigDecimal.ZERO).add(item2.innerDiscountTax
                                    ?: BigDecimal.ZERO)
                            this.innerDiscountWithoutTax = (item1.innerDiscountWithoutTax
                                    ?: BigDecimal.ZERO).add(item2.innerDiscountWithoutTax
                                    ?: BigDecimal.ZERO)
                            this.innerDiscountWithTax = (item1.innerDiscountWithTax
                                    ?: BigDecimal.ZERO).add(item2.innerDiscountWithTax
                                    ?: BigDecimal.ZERO)

                            this.sourceAmountWithTax = (item1.sourceAmountWithTax
                                    ?: BigDecimal.ZERO).add(item2.sourceAmountWithTax
                                    ?: BigDecimal.ZERO)
                            this.sourceAmountWithoutTax = (item1.sourceAmountWithoutTax
                                    ?: BigDecimal.ZERO).add(item2.sourceAmountWithoutTax
                                    ?: BigDecimal.ZERO)
                            this.sourceTaxAmount = (item1.sourceTaxAmount
                                    ?: BigDecimal.ZERO).add(item2.sourceTaxAmount
                                    ?: BigDecimal.ZERO)
                        }
                    }
                    reduce
                }

        // Items are restored before the status count so the returned make-out status reflects
        // them.
        updateBillStatus(itemIdList, SalesBillStatus.NORMAL, userInfo.groupId)

        val makeOutStatusMap = getMakeOutStatusMap(targetBillList, userInfo.groupId)

        // Headers are loaded by id within the caller's group, and one selective update is issued
        // per bill.
        val salesbillEntities = bizOrderDataService.selectBySalesbillIdList(targetBillList, userInfo.groupId)
        for (salesbill in salesbillEntities) {
            // For example, a header amountWithTax of 700 with relation rows summing to 300 becomes
            // 1000.
            val record = OrdSalesbillEntity().apply {
                // Amounts are added to the header's current values. Discount totals add inner
                // plus outer from the relation rows to the header's current values.
                amountWithTax = (salesbill.amountWithTax ?: BigDecimal.ZERO).add(sourceRelMap[salesbill.salesbillId]?.sourceAmountWithTax ?: BigDecimal.ZERO)
                amountWithoutTax = (salesbill.amountWithoutTax ?: BigDecimal.ZERO).add(sourceRelMap[salesbill.salesbillId]?.sourceAmountWithoutTax ?: BigDecimal.ZERO)
                taxAmount = (salesbill.taxAmount ?: BigDecimal.ZERO).add(sourceRelMap[salesbill.salesbillId]?.sourceTaxAmount ?: BigDecimal.ZERO)

                discountTaxAmountTotal = (salesbill.discountTaxAmountTotal ?: BigDecimal.ZERO).add(sourceRelMap[salesbill.salesbillId]?.innerDiscountTax ?: BigDecimal.ZERO).add(sourceRelMap[salesbill.salesbillId]?.outterDiscountTax ?: BigDecimal.ZERO)
                discountWithoutTaxTotal = (salesbill.discountWithoutTaxTotal ?: BigDecimal.ZERO).add(sourceRelMap[salesbill.salesbillId]?.innerDiscountWithoutTax ?: BigDecimal.ZERO).add(sourceRelMap[salesbill.salesbillId]?.outterDiscountWithoutTax ?: BigDecimal.ZERO)
                discountWithTaxTotal = (salesbill.discountWithTaxTotal ?: BigDecimal.ZERO).add(sourceRelMap[salesbill.salesbillId]?.innerDiscountWithTax ?: BigDecimal.ZERO).add(sourceRelMap[salesbill.salesbillId]?.outterDiscountWithTax ?: BigDecimal.ZERO)
                val bomose: BizOrderMakeOutStatusEnum? = makeOutStatusMap[salesbill.salesbillId]
                makeoutStatus = bomose?.value_2 ?: BizOrderMakeOutStatusEnum.NORMAL.value_2
                // The restored bill is set to status 1 and to the waiting-make-invoice catalog
                // value for uploadConfirmFlag, regardless of what those fields held before.
                uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()

                salesbillId = salesbill.salesbillId
                status = 1
                sellerGroupId = salesbill.sellerGroupId
            }

            bizOrderDataService.updateByIdSelective(record, record.salesbillId, record.sellerGroupId)
        }
        //关系记录置为失效
        val list = sourceRelEntityList.map { it.sourceSalesbillRelId }.toMutableList()
        // A single selective update sets relStatus to 0 on every relation row used in this
        // reversal.
        val record = OrdSalesbillSourceRelEntity().apply {
            relStatus = 0
        }
        val relExample = OrdSalesbillSourceRelExample()
        relExample.createCriteria().andSourceSalesbillRelIdIn(list)
        ordSalesbillSourceRelDao.updateByExampleSelective(record, relExample)
    }


    /**
     * Stores, under the source bill id, a header holding the source bill's amounts minus the new
     * target's amounts, along with its seller group. The subtraction uses the source header values
     * as given, with no zero default.
     */
    private fun calSourceLeftAmount(list: List<OrdSalesbillDetailVO>, targetBill: OrdSalesbillEntity,
                                    srcSourceBillMap: MutableMap<Long, OrdSalesbillEntity>, salesbillId: Long) {
        val updateSalesBill = OrdSalesbillEntity()
        // Every row in the group shares the same source bill, so the first row's header is used.
        val sourceSalesBill = list [0].ordSalesbillVO

        with(updateSalesBill) {
            // A source bill of 1000 with converted items summing to 300 leaves a remainder of 700.
            amountWithoutTax = sourceSalesBill.amountWithoutTax.subtract(targetBill.amountWithoutTax)
            amountWithTax = sourceSalesBill.amountWithTax.subtract(targetBill.amountWithTax)
            taxAmount = sourceSalesBill.taxAmount.subtract(targetBill.taxAmount)

            discountTaxAmountTotal = sourceSalesBill.discountTaxAmountTotal.subtract(targetBill.discountTaxAmountTotal)
            discountWithTaxTotal = sourceSalesBill.discountWithTaxTotal.subtract(targetBill.discountWithTaxTotal)
            discountWithoutTaxTotal = sourceSalesBill.discountWithoutTaxTotal.subtract(targetBill.discountWithoutTaxTotal)

            sellerGroupId = sourceSalesBill.sellerGroupId
        }
        // A later group with the same bill id would overwrite this entry, but grouping gives each
        // bill id exactly one group.
        srcSourceBillMap[salesbillId] = updateSalesBill
    }

    /**
     * Packs the conversion into a history bean with the convert operation type and target using
     * status, and hands it to the split/merge history component together with the user.
     */
    private fun saveHistoryLog(itemEntities: MutableList<OrdSalesbillItemEntity>, sourceList: List<OrdSalesbillItemEntity>,
                               targetBill: OrdSalesbillEntity, userInfo: UserInfo, srcTargetItemIdMap: Map<Long, Long>, usingStatus: UsingStatus
    ) {
        val splitAndMergeHistoryOperationBean = SplitAndMergeHistoryOperationBean()
        with(splitAndMergeHistoryOperationBean) {
            billItemOperation = BillOperationType.CONVERT_BILL_CAN_ISSUE_STATUS
            targetList = itemEntities
            this.sourceList = sourceList
            billTarge = targetBill
            userId = userInfo.userId
            this.srcTargetItemIdMap = srcTargetItemIdMap
            toUsingStatus = usingStatus
        }

        splitMergeHistoryComponent.billHitoryOper(splitAndMergeHistoryOperationBean, userInfo)
    }

    /**
     * Inserts the queued headers and items, marks every converted source item DELETED, then writes
     * each source bill's remainder amounts and recomputed make-out status.
     */
    private fun saveResult(mainList: MutableList<OrdSalesbillEntity>, itemList: MutableList<OrdSalesbillItemEntity>,
                           srcSourceBillMap: Map<Long, OrdSalesbillEntity>,
                           itemVOList: List<OrdSalesbillItemVO>, userInfo: UserInfo) {
        // Unique keys and engine fields are filled on the headers before insert; empty lists skip
        // their inserts.
        if (!org.springframework.util.CollectionUtils.isEmpty(mainList)) {
            UniqueKeyUtils.fillUniqueKeyAndInitEngineFields(mainList)
            bizOrderDataService.batchInsert(mainList)
        }
        if (!org.springframework.util.CollectionUtils.isEmpty(itemList)) {
            bizOrderItemDataService.batchInsert(itemList)
        }
        //原单明细状态更新
        val sourceItemIdList: List<Long> = itemVOList.map { it.salesbillItemId }.distinct()
        // Source items are deleted before the status count, so a bill whose items were all
        // converted has no counted items left.
        updateBillStatus(sourceItemIdList, SalesBillStatus.DELETED, userInfo.groupId)
        //原单，明细全部被删除，状态更新
        val sourceIdList: List<Long> = itemVOList.map { it.salesbillId }.distinct()
        // Only bills that still have counted items appear in the map.
        val makeOutStatusMap: Map<Long, BizOrderMakeOutStatusEnum?> = getMakeOutStatusMap(sourceIdList, userInfo.groupId)

        for (entry in srcSourceBillMap) {
            val (k, main) = entry
            val bomose: BizOrderMakeOutStatusEnum? = makeOutStatusMap[k]
            main.makeoutStatus = bomose?.value_2 ?: BizOrderMakeOutStatusEnum.NORMAL.value_2
            // A bill with no remaining counted items is set to status 9 with a deleteToken of the
            // current time; otherwise only its amounts and make-out status change.
            if (makeOutStatusMap[k] == null) {
                main.status = 9
                main.deleteToken = System.currentTimeMillis()
            }
            main.salesbillId = k
            // sellerGroupId is nulled on the record for the update and passed as the separate
            // group argument, then restored on the map entry afterwards.
            val tempSellerGroupId = main.sellerGroupId
            main.sellerGroupId = null
            bizOrderDataService.updateByIdSelective(main, main.salesbillId, tempSellerGroupId)
            main.sellerGroupId = tempSellerGroupId
        }
    }

    /**
     * Builds a map from bill id to make-out status using the comma-joined item state list returned
     * for each bill. Bills with no row from the count query are absent from the map, which callers
     * use to mark a bill as emptied.
     */
    private fun getMakeOutStatusMap(sourceIdList: List<Long>, sellerGroupId: Long?): Map<Long, BizOrderMakeOutStatusEnum?> {
        val bizOrderIdWithState = bizOrderItemDataService.countDetailStatesBy(sourceIdList, sellerGroupId)

        val makeOutStatusMap = mutableMapOf<Long, BizOrderMakeOutStatusEnum?>()
        bizOrderIdWithState.forEach {
            // Each state combination has its own enum value; for example, 1,3 maps to
            // NORMAL_WITH_ISSUE, and any string not listed falls back to NORMAL_WITH_SPLIT.
            val bomose = when (it.states) {
                "1" -> BizOrderMakeOutStatusEnum.NORMAL
                "2" -> BizOrderMakeOutStatusEnum.SPLIT
                "3" -> BizOrderMakeOutStatusEnum.ISSUE
                "1,2" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
                "1,3" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE
                "2,3" -> BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE
                "1,2,3" -> BizOrderMakeOutStatusEnum.ALL
                else -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
            }
            makeOutStatusMap[it.bizOrderId] = bomose
        }
        return makeOutStatusMap
    }

    /**
     * Sets the given status on all listed items in one selective update scoped to the group id.
     */
    private fun updateBillStatus(
            sourceItemIdList: List<Long>,
            status: SalesBillStatus, sellerGroupId: Long
    ) {
        val record = OrdSalesbillItemEntity()
        record.status = status.value()
        bizOrderItemDataService.updateByConditionSelective(record, { criteria ->
            criteria
                    .andSalesbillItemIdIn(sourceItemIdList)
        }, sellerGroupId)
    }

    /**
     * Copies all header properties from the first row (commons-beanutils, destination first), then
     * replaces the amounts and discount totals with the group sums, resets the make-out status and
     * sets the new id and number.
     */
    private fun genOrdSalesbill(list: List<OrdSalesbillDetailVO>, sumDetail: OrdSalesbillDetailVO, id: Long, billNo: String): OrdSalesbillVO {
        val ordSalesbillVO = list[0].ordSalesbillVO
        return OrdSalesbillVO().also {
            BeanUtils.copyProperties(it, ordSalesbillVO)
            val temp = sumDetail.ordSalesbillVO
            it.amountWithoutTax = temp.amountWithoutTax
            it.amountWithTax = temp.amountWithTax
            it.taxAmount = temp.taxAmount
            it.discountTaxAmountTotal = temp.discountTaxAmountTotal
            it.discountWithTaxTotal = temp.discountWithTaxTotal
            it.discountWithoutTaxTotal = temp.discountWithoutTaxTotal
            it.makeoutStatus = BillMakeOutStatus.MAKEOUTSTATUS_0.value()
            it.salesbillId = id
            it.salesbillNo = billNo
        }

    }



    /**
     *  计算分组合计数据
     */
    private fun sumAmount(list: List<OrdSalesbillDetailVO>): OrdSalesbillDetailVO {
        // Returns a detail whose header VO holds the group totals; only the multi-row branch also
        // sets an item VO.
        val result = OrdSalesbillDetailVO()
        // A single row is summed with an empty item so nulls become zero and the same
        // outer-plus-inner discount totals are produced.
        if (list.size == 1) {
            val item1 = list[0]
            val item2 = OrdSalesbillDetailVO().apply {
                ordSalesbillItemVO = OrdSalesbillItemVO()
            }
            val ordSalesbillVO = getSumAmount(item1, item2)
            result.ordSalesbillVO = ordSalesbillVO
        } else {
            // The reduce starts with the first row as accumulator and returns the shared result
            // after each step, so from the second step on, the running totals are read from
            // result's item VO.
            list.reduce { accBill, bill ->

                val ordSalesbillVO = getSumAmount(accBill, bill)
                result.ordSalesbillVO = ordSalesbillVO
                // The running item VO holds the combined discount totals in its inner fields with
                // the outer fields null. For example, rows with outer 2 and inner 1, then outer 3,
                // give 6, and adding a row with outer 1 and inner 1 gives 8.
                result.ordSalesbillItemVO = OrdSalesbillItemVO().apply {
                    taxAmount = ordSalesbillVO.taxAmount
                    amountWithTax = ordSalesbillVO.amountWithTax
                    amountWithoutTax = ordSalesbillVO.amountWithoutTax
                    innerDiscountTax = ordSalesbillVO.discountTaxAmountTotal
                    innerDiscountWithTax = ordSalesbillVO.discountWithTaxTotal
                    innerDiscountWithoutTax = ordSalesbillVO.discountWithoutTaxTotal
                }
                result
            }
        }
        return result
    }

    /**
     * Adds two item VOs field by field with nulls treated as zero and returns a header VO.
     */
    private fun getSumAmount(accBill: OrdSalesbillDetailVO, bill: OrdSalesbillDetailVO): OrdSalesbillVO {
        val item1 = accBill.ordSalesbillItemVO
        val item2 = bill.ordSalesbillItemVO

        val ordSalesbillVO = OrdSalesbillVO().apply {
            val outerDiscountTaxTotal = (item1.outterDiscountTax ?: BigDecimal.ZERO).add(item2.outterDiscountTax
                    ?: BigDecimal.ZERO)
            val outerDiscountWithoutTax = (item1.outterDiscountWithoutTax
                    ?: BigDecimal.ZERO).add(item2.outterDiscountWithoutTax ?: BigDecimal.ZERO)
            val outerDiscountWithTax = (item1.outterDiscountWithTax ?: BigDecimal.ZERO)
                    .add(item2.outterDiscountWithTax ?: BigDecimal.ZERO)

            // Each header discount total is the sum of both items' outer and inner discounts.
            discountTaxAmountTotal = outerDiscountTaxTotal.add(
                    (item1.innerDiscountTax
                            ?: BigDecimal.ZERO).add(item2.innerDiscountTax
                            ?: BigDecimal.ZERO))
            discountWithoutTaxTotal = outerDiscountWithoutTax.add(
                    (item1.innerDiscountWithoutTax ?: BigDecimal.ZERO)
                            .add(item2.innerDiscountWithoutTax ?: BigDecimal.ZERO))
            discountWithTaxTotal = outerDiscountWithTax.add(
                    (item1.innerDiscountWithTax ?: BigDecimal.ZERO)
                            .add(item2.innerDiscountWithTax ?: BigDecimal.ZERO))

            // Amounts with tax, without tax, and tax are summed directly, so 100 and null give
            // 100.
            amountWithTax = (item1.amountWithTax ?: BigDecimal.ZERO)
                    .add(item2.amountWithTax ?: BigDecimal.ZERO)
            amountWithoutTax = (item1.amountWithoutTax ?: BigDecimal.ZERO)
                    .add(item2.amountWithoutTax
                            ?: BigDecimal.ZERO)
            taxAmount = (item1.taxAmount ?: BigDecimal.ZERO).add(
                    item2.taxAmount
                            ?: BigDecimal.ZERO)
        }
        return ordSalesbillVO
    }
}
