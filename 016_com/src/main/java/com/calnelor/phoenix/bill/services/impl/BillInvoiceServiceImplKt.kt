/*
 * Writes the results of an invoicing notice back onto sales bills and their items, and answers
 * which batches hold issued items for a set of item numbers. The query path first counts matching
 * items in Elasticsearch. It searches them only when the count fits the configured size, then
 * follows source-relation rows from deleted items to the items derived from them. The write-back
 * path runs in one transaction: it adds each notice detail's amounts to its item, to that item's
 * single split source and to its bill, then sets the bill's make-out status, persists everything
 * and starts follow-up work on a background thread. Both private amount updaters change the
 * entities and DetailInfo objects passed in, so callers persist the same instances they passed.
 */
package com.calnelor.phoenix.bill.services.impl

import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.calnelor.phoenix.bill.client.model.QueryBizOrderItemRequest
import com.calnelor.phoenix.bill.configuration.BizOrderProperties
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin
import com.calnelor.phoenix.bill.core.enums.BillItemStatus
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao
import com.calnelor.phoenix.bill.repository.dao.RedLetterBillMatchDao
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchExample
import com.calnelor.phoenix.bill.services.BillInvoiceServiceKt
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.esutils.EsPageQueryUtils
import com.calnelor.phoenix.esutils.bean.SearchFilter
import com.calnelor.phoenix.esutils.bean.SearchModel
import com.calnelor.phoenix.esutils.enums.Operator
import com.calnelor.seller.invoice.client.model.DetailInfo
import com.calnelor.seller.invoice.client.model.NoticeBillMsg
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.spring.domain.UserInfoHolder
import com.calnelor.xplatframework.utils.JsonUtils

import io.vavr.control.Either

import java.math.BigDecimal
import java.util.Date
import java.util.function.Consumer

import kotlin.concurrent.thread

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.transaction.annotation.Transactional

/**
 * Spring service. tenantIds comes from the comma-separated bill.backfill-origin.tenantids property
 * and defaults to a single -1; it limits which bills get their merged-origin items written back.
 * issueWriteBackServiceKt and log are internal rather than private, so other code in the module
 * can reach them.
 */
@Service
class BillInvoiceServiceImplKt(private val bizOrderProperties: BizOrderProperties,
                               private val ordSalesbillSourceRelDao: OrdSalesbillSourceRelDao,
                               private val baseElasticExtService: BaseElasticExtService,
                               private val bizOrderItemDataService: BizOrderItemDataService,
                               private val bizOrderDataService: BizOrderDataService,
                               internal val issueWriteBackServiceKt: IssueWriteBackServiceImplKt,
                               private val redLetterBillMatchDao: RedLetterBillMatchDao,
                               private val userInfoHolder: UserInfoHolder<UserInfo>,
                               @Value("#{'\${bill.backfill-origin.tenantids:-1}'.split(',')}")
                               private var tenantIds: List<Long>
) : BillInvoiceServiceKt {

    internal val log : Logger = LoggerFactory.getLogger(BillInvoiceServiceImplKt::class.java)

    /**
     * For the given item numbers in one seller group, returns the distinct non-zero batch numbers
     * of items that are invoiced or pre-invoiced, either directly or through items derived from
     * deleted ones. Left carries a message when input is missing or too many items match. Right
     * holds an empty list when nothing matches. The values are batchNo turned into strings, not
     * item ids.
     */
    override fun queryIssuedBizOrderItemIdList(request: QueryBizOrderItemRequest): Either<String, List<String>> {
        log.info("queryIssuedBizOrderItemIdList request: ${JsonUtils.writeObjectToJson(request)}")
        // A null or empty item number list, or a null group, is rejected before any query runs.
        if (request.salesbillItemNoList.isNullOrEmpty() || request.groupId == null) {
            return Either.left("参数不合法")
        }

        // 查询原单是否超出限制
        val searchModel = SearchModel()
        searchModel.index = "ord_sales_bill"
        searchModel.type = "ord_salesbill"
        searchModel.childType = "ord_salesbill_item:salesbill_id"
        // Items are matched by number and by one of three statuses. Deleted ones are kept so that
        // their derived items can be followed below.
        val filters = arrayOf(
                SearchFilter("salesbillItemNo", request.salesbillItemNoList, Operator.checkbox),
                SearchFilter("status", listOf(BillItemStatus.INVOICED.value(), BillItemStatus.PRE_INVOICED.value(), BillItemStatus.DELETED.value()), Operator.checkbox)
        )
        searchModel.childGroups = listOf(filters.toList())
        searchModel.groups = listOf(listOf(SearchFilter("sellerGroupId", listOf(request.groupId), Operator.eq)))
        searchModel.pageSize = bizOrderProperties.size
        val indexList = baseElasticExtService.getBillIndexList(null, null, request.groupId)
        // The count and the search are built from the same model, so checking the count against
        // the size ensures that the single page fetched below, whose pageSize is that same size,
        // holds every match. A count equal to the size is still allowed.
        var countSourceBuilder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, listOf())
        log.info("queryIssuedBizOrderItemIdList, countSourceBuilder $countSourceBuilder")
        var count = baseElasticExtService.countWithMultiIndex(countSourceBuilder, indexList)
        if (count.count > bizOrderProperties.size) {
            return Either.left("查询到的明细数量超过 ${bizOrderProperties.size} 条限制")
        }

        var searchSourceBuilder = EsPageQueryUtils.hasParentQueryBuilderES7(searchModel, listOf(), false)
        log.info("queryIssuedBizOrderItemIdList, sourceBuilder $searchSourceBuilder")
        var search = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList)
        // The source JSON of each hit is read as an item entity. Only the first page is read,
        // which the count check above covers.
        var itemList : List<OrdSalesbillItemEntity> = search.hits.hits.map {
            JsonUtils.writeJsonToObject(it.sourceAsString, OrdSalesbillItemEntity::class.java) as OrdSalesbillItemEntity
        }

        if (itemList.isEmpty()) {
            return Either.right(emptyList())
        }

        // 从明细中过滤出已开票、预开票的明细，或者已作废的明细，如果是作废的明细需要继续去查询红冲明细及被影响明细的原单详情
        val operatedItemList = arrayListOf<OrdSalesbillItemEntity>()
        // This filter has a side effect. Deleted items are collected into operatedItemList, only
        // invoiced and pre-invoiced items pass through, and any other status is dropped. Each item
        // that passes becomes a (salesbillItemId, batchNo) pair.
        var resultList = itemList.filter {
            if (it.status == BillItemStatus.INVOICED.value() || it.status == BillItemStatus.PRE_INVOICED.value()) {
                true
            } else if (it.status == BillItemStatus.DELETED.value()){
                operatedItemList.add(it)
                false
            } else {
                false
            }
        }.map { Pair(it.salesbillItemId, it.batchNo) }.toMutableList()

        if (operatedItemList.isNotEmpty()) {
            // 根据已作废的明细id查询红冲明细id
            var operationItemIds : List<Long> = operatedItemList.map { it.salesbillItemId }
            val finalIds = arrayListOf<Long>()
            // Walks the relation chain one level per round. Each round loads the rows whose source
            // is in the current ids, records the current ids that had rows, and records every
            // target whatever its relStatus. It continues only from targets of rows with relStatus
            // 1. Example: deleted item 10 with rows 10→20 (status 1) and 10→21 (status 0) adds 10,
            // 20 and 21. The next round starts from 20, finds no rows, and stops.
            do {
                val relList: List<OrdSalesbillSourceRelEntity> = queryOperationGeneratedId(operationItemIds)
                finalIds.addAll(operationItemIds.intersect(relList.map { it.sourceSalesbillItemId }))
                relList.filter {
                    finalIds.add(it.targetSalesbillItemId)
                    it.relStatus == 1
                }.run {
                    operationItemIds = this.map { it.targetSalesbillItemId }
                }

            } while(operationItemIds.isNotEmpty() && relList.isNotEmpty())

            // finalIds is deduplicated first. The database status filter in queryIssuedItemIds
            // then decides which of these ids contribute pairs.
            resultList.addAll(queryIssuedItemIds(finalIds.distinct(), request.groupId))
        }

        // 去除batchNo为0的元素、去除batchNo的重复元素
        val ids = resultList.map { it.second }.filter { it != 0L }.distinct().map { it.toString() }

        // Example: pairs (1, 5), (2, 5) and (3, 0) give ["5"], because batch 0 is dropped and
        // repeated batches collapse.
        return Either.right(ids)
    }

    /**
     * Returns every relation row whose source item is in the list, whatever its relStatus. An
     * empty list returns at once, so no query is built with an empty IN list.
     */
    private fun queryOperationGeneratedId(itemIdList : List<Long>) : List<OrdSalesbillSourceRelEntity> {
        if(itemIdList.isEmpty()) {
            return emptyList()
        }
        val example = OrdSalesbillSourceRelExample()
        example.createCriteria().andSourceSalesbillItemIdIn(itemIdList)
        return  ordSalesbillSourceRelDao.selectByExample(example)
    }

    /**
     * Looks the ids up through the data service, not the search index. It keeps only pre-invoiced
     * and invoiced items in the seller group and maps each to its (id, batchNo) pair.
     */
    private fun queryIssuedItemIds(itemIdList: List<Long>, sellerGroupId: Long?): List<Pair<Long, Long>> {
        if(itemIdList.isEmpty()) {
            return emptyList()
        }
        var list = bizOrderItemDataService.selectByCondition(Consumer{
            it.andSalesbillItemIdIn(itemIdList).andStatusIn(Lists.newArrayList(BillItemStatus.PRE_INVOICED.value(),BillItemStatus.INVOICED.value()))
        }, sellerGroupId
        )
        return list.map { Pair(it.salesbillItemId, it.batchNo)}
    }


    /**
     * 处理单条开票结果回写
     */
    @Transactional(rollbackFor = [Exception::class])
    override fun dealIssueInvoiceReply(noticeBillMsg: NoticeBillMsg?, header: Map<String, Any>) {
        log.info("处理单条开票数据: ${JsonUtils.writeObjectToJson(noticeBillMsg)}  header ${JsonUtils.writeObjectToJson(header)}")
        val billList = mutableListOf<OrdSalesbillEntity>()
        // A message whose detail list is empty returns before anything is read. A null message or
        // a null list makes the !! throw instead.
        if (noticeBillMsg?.detailInfoList?.size!! <= 0) {
            log.info("开票数据不正确: ${JsonUtils.writeObjectToJson(noticeBillMsg)}")
            return
        }
        val itemList = mutableListOf<OrdSalesbillItemEntity>()
        // The group id is read once from the current user and passed explicitly to every query
        // below, including the background thread at the end.
        val groupId: Long = userInfoHolder.get().groupId
        // Any exception is logged and rethrown here, so the transaction rolls back and the steps
        // after the catch do not run.
        try {
            val batchNo = noticeBillMsg.batchNo
            //  查询单据对应的明细
            itemList.addAll(issueWriteBackServiceKt.queryItemList(noticeBillMsg.detailInfoList, groupId))
            if (itemList.isEmpty()) {
                log.info("未查询到对应单据明细,批次号: $batchNo")
                return
            }
            //  查询单据

            val itemEntityMap = itemList.associateBy { it.salesbillItemId }
            val salesBillIdList = itemList.map { it.salesbillId }.distinct().toList()
            // Bills are loaded once. billList and billMap hold the same instances, so changes made
            // through either map or list reach the final batch update.
            billList.addAll(bizOrderDataService.selectBySalesbillIdList(salesBillIdList, groupId))
            val billMap = billList.associateBy { it.salesbillId }
            // 先保存发票与单据的关联关系，再更新金额
            issueWriteBackServiceKt.saveInvoiceAndSalesRelation(
                    billList,
                    noticeBillMsg.invoiceId,
                    noticeBillMsg.invoiceCode,
                    noticeBillMsg.invoiceNo,
                    noticeBillMsg.invoiceOrigin)
            // updateBillItemAlreadyMakeOutAmount changes the entity in place and returns it.
            // listItems and itemList therefore hold the same updated objects, and persisting
            // itemList writes these changes.
            val listItems = mutableListOf<OrdSalesbillItemEntity>()
            // Details whose item was not found are skipped. Each found item gets the detail's
            // amounts added using its bill's price method. A missing bill, a null priceMethod or a
            // null from PriceMethodTypeEnum.fromValue all fall back to WITH_PRICE.
            for (msgDetail in noticeBillMsg.detailInfoList) {
                val entity = itemEntityMap[msgDetail.salesBillItemId]
                if (entity != null) {
                    val entity2 = billMap[entity.salesbillId]
                    val priceMethod = entity2?.priceMethod
                    val pmte = if (priceMethod != null) {
                        PriceMethodTypeEnum.fromValue(priceMethod)
                    } else {
                        null
                    }
                    val priceMethod2 = pmte ?: PriceMethodTypeEnum.WITH_PRICE
                    listItems.add(
                        updateBillItemAlreadyMakeOutAmount(entity, msgDetail, 1, priceMethod2)
                    )
                }
            }
            // 条件更新明细表已开具金额 明细表
            bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmount(itemList)

            // Caches the item amount rows per bill id for the mixed check below, so a bill reached
            // by several details is queried only once.
            val keyMap = mutableMapOf<Long, MutableList<OrdSalesbillItemEntity>>()
            // Null item ids are dropped. If two details share an item id, the map keeps the last
            // one, so a split item's source gets only that detail's amounts.
            val billItemIds = noticeBillMsg.detailInfoList.mapNotNull { it.salesBillItemId }.distinct()
            val targetItemIdToDetailInfoMap = noticeBillMsg.detailInfoList.associateBy ({it.salesBillItemId},{it})
            // Source items of split items get the same issued amounts with type 1. They are
            // persisted only when there is at least one.
            val originItems = getOriginBillItems(billItemIds, targetItemIdToDetailInfoMap, 1, groupId).values.flatten().toMutableList()
            if (originItems.isNotEmpty()) {
                bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmount(originItems)
            }

            // 根据消息明细列表更新已开具金额 账单表
            //  更新蓝单表   两个状态字段, makeoutStatus 已开金额校验  uploadConfirmFlag 交互状态
            for (detailMsg in noticeBillMsg.detailInfoList) {

                // Each detail is applied to its bill in turn. A bill with three details has its
                // totals raised three times, and its status is recomputed after each one.
                val itemEntity = itemEntityMap[detailMsg.salesBillItemId]
                val entity1 = billMap[itemEntity?.salesbillId]
                if (entity1 != null) {
                    val ordSalesbillEntity = entity1
                    updateBillAlreadyMakeOutAmount(bill = ordSalesbillEntity, detailInfo = detailMsg, type = 1)

                    // 与单据总金额比较,得出单据的开票状态
                    val issueAmount = BillBigDecimalUtil.add(ordSalesbillEntity.alreadyMakeAmountWithTax.abs(), ordSalesbillEntity.abandonFreezeAmountWithTax.abs())
                    val allIssueAmount = BillBigDecimalUtil.subtract(ordSalesbillEntity.amountWithTax.abs(), ordSalesbillEntity.discountWithTaxTotal.abs())
                    val i = issueAmount.compareTo(allIssueAmount)
                    if (i >= 0) {
                        // When checkIsMixNagertive reports a non-zero sum, full issue also needs
                        // every live item to be covered, which is checked below. Otherwise the
                        // bill totals alone decide.
                        if (checkIsMixNagertive(ordSalesbillEntity.salesbillId, ordSalesbillEntity.sellerGroupId)) {
                            log.info("计算全部开具使用正负混合模式")
                            // Abandoned and deleted items are left out, and only the listed amount
                            // columns are loaded.
                            var itemAmountWithTaxList = keyMap[ordSalesbillEntity.salesbillId]
                                    ?: bizOrderItemDataService.selectFieldsByCondition(Consumer {
                                        it.andSalesbillIdEqualTo(ordSalesbillEntity.salesbillId).andStatusNotIn(mutableListOf(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()))
                                    }, mutableListOf("salesbill_item_id", "amount_with_tax", "already_amount_with_tax", "already_amount_without_tax", "already_tax_amount", "outter_discount_with_tax", "inner_discount_with_tax", "outter_prepay_amount_with_tax", "inner_prepay_amount_with_tax"), groupId)

                            keyMap[ordSalesbillEntity.salesbillId] = itemAmountWithTaxList!!
                            var isAllMake = true
                            log.info("已开金额模式计算:{}", itemAmountWithTaxList)
                            // An item is complete when |already issued + outer and inner discount
                            // + outer and inner prepay| reaches |amount|. Example: amount 50,
                            // already 40 and outer discount 10 give 50, which is not below 50, so
                            // the item counts as done. A single item that falls short leaves the
                            // bill at status 1.
                            itemAmountWithTaxList.forEach {
                                //  已开金额
                                val alreadyAmountWithTax = it.alreadyAmountWithTax ?: BigDecimal.ZERO
                                //  金额
                                val amountWithTax = it.amountWithTax ?: BigDecimal.ZERO
                                //  外部优惠
                                val outterDiscountWithTax = it.outterDiscountWithTax ?: BigDecimal.ZERO
                                //  内部优惠
                                val innerDiscountWithTax = it.innerDiscountWithTax ?: BigDecimal.ZERO
                                //  外部预收
                                val outterPrepayAmountWithTax = it.outterPrepayAmountWithTax ?: BigDecimal.ZERO
                                //  内部预收
                                val innerPrepayAmountWithTax = it.innerPrepayAmountWithTax ?: BigDecimal.ZERO
                                //  已开金额 + 优惠 < 金额 说明还没有全部开完
                                val discount = BillBigDecimalUtil.add(outterDiscountWithTax, innerDiscountWithTax, outterPrepayAmountWithTax, innerPrepayAmountWithTax)
                                val amount = alreadyAmountWithTax.add(discount).abs()
                                if (amount < amountWithTax.abs()) {
                                    isAllMake = false
                                }

                            }
                            if (isAllMake) {
                                // itemEntity is non-null here because entity1 was found through
                                // it.
                                handleAllMake(ordSalesbillEntity, itemEntity!!, groupId)
                            } else {
                                ordSalesbillEntity.makeoutStatus = 1
                            }
                        } else {
                            handleAllMake(ordSalesbillEntity, itemEntity!!, groupId)
                        }
                    }else{
                        ordSalesbillEntity.makeoutStatus = 1
                    }
                }



            }
            keyMap.clear()
        } catch (e: Exception) {
            log.error("开票完成更新单据和单据明细发生异常,批次号: ${noticeBillMsg.batchNo}  ", e)
            throw e
        }

        // This pass overrides the makeoutStatus set in the loop above. A bill becomes 2 only when
        // every one of its items has status 3. Statuses [3,3] give 2, while [3,2] or no items at
        // all give 1 and reset uploadConfirmFlag.
        for (billData in billList.distinct()) {
            // Statuses are read fresh from the database after the item updates and handleAllMake
            // above. They cover every item of the bill, with no status filter.
            val statusList =
                bizOrderItemDataService.selectFieldsByCondition(Consumer{it.andSalesbillIdEqualTo(billData.salesbillId)}, mutableListOf("status"), groupId)
                    .map { it.status }
            val set = statusList.toSet()
            //   明细只有一种状态且为3时，单据置为全部开具
            if (set.size == 1 && statusList[0] != null && statusList[0] == 3) {
                billData.makeoutStatus = 2
                billData.processRemark = ""
            } else {
                billData.makeoutStatus = 1
                billData.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
            }
        }

        val combItemList = mutableListOf<OrdSalesbillItemEntity>()
        // Only items whose origin is MERGE are considered for the origin write-back.
        combItemList.addAll(itemList.filter { it.origin == BillItemOrigin.MERGE.value() })
        if(combItemList.isNotEmpty()) {
            val associateBy = billList.associateBy({it.salesbillId},{it.priceMethod})
            // The first bill alone decides whether all merged items are written back, through its
            // businessBillType and the matching party's group id in tenantIds: AP checks the
            // purchaser group and AR checks the seller group.
            val ordSalesbillEntity = billList[0]
            ordSalesbillEntity?.run {
                if((this.businessBillType.equals("AP") && tenantIds.contains(this.purchaserGroupId)) ||
                        (this.businessBillType.equals("AR") && tenantIds.contains(this.sellerGroupId))) {
                    issueWriteBackServiceKt.updateOriginItem(combItemList, associateBy, groupId)
                }
            }
        }
        //  批量更新蓝单
        bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList)
        // Bill ids come from the notice details rather than from billList. Each follow-up call
        // below uses this distinct list with the same group id, after the bills have been
        // batch-updated.
        val bizOrderIdList = noticeBillMsg.detailInfoList.map { it.salesBillId }.distinct()
        //  补偿更新单据明细支线金额
        issueWriteBackServiceKt.compensationBillItem(bizOrderIdList, groupId)
        //  更新单据是否完全开具标识

        issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(bizOrderIdList, groupId)
        issueWriteBackServiceKt.updateBizOrderIssuedAmount(bizOrderIdList, groupId)
        // Only a notice with a red letter number updates a red letter match. Only the first row
        // found for the batch number gets the invoice identifiers and status 1.
        if (StringUtils.isNotEmpty(noticeBillMsg.redLetterNumber)){
            val redExample = RedLetterBillMatchExample()
            redExample.createCriteria().andBatchNoEqualTo(noticeBillMsg.batchNo)
            val redLetterBillMatchEntities = redLetterBillMatchDao.selectByExample(redExample)
            if (redLetterBillMatchEntities!!.isNotEmpty()){
                redLetterBillMatchEntities[0].invoiceCode = noticeBillMsg.invoiceCode
                redLetterBillMatchEntities[0].invoiceNumber = noticeBillMsg.invoiceNo
                redLetterBillMatchEntities[0].invoiceId = noticeBillMsg.invoiceId
                redLetterBillMatchEntities[0].redLetterNo = noticeBillMsg.redLetterNumber
                redLetterBillMatchEntities[0].invoiceId = noticeBillMsg.invoiceId
                redLetterBillMatchEntities[0].status = 1
                redLetterBillMatchEntities[0].redInvoiceStatus = 1
                redLetterBillMatchDao.updateByPrimaryKeySelective(redLetterBillMatchEntities[0])
            }
        }

        // 异步执行后续处理
        thread {
            // Runs on a plain new thread. The method returns without waiting for it, and an
            // exception thrown there does not reach this caller.
            dealIssueInvoiceReplyTask(billList, this, noticeBillMsg, header, groupId)
        }
        log.info("noticeBillMsg开票批次 ${noticeBillMsg.batchNo} 执行完成, 数据更新完成")
    }

    /**
     * Adds (type 1) or removes (type 2) one detail's amounts on an item's three already-issued
     * fields, and returns the same, now changed, entity. Any other type only logs. First it sets
     * the detail's discount fields to its outer discount, with null as zero, overwriting what they
     * held. updateBillAlreadyMakeOutAmount later resets them its own way. Only type 1 is passed
     * within this class.
     */
    private fun updateBillItemAlreadyMakeOutAmount(billItem: OrdSalesbillItemEntity, detailInfo: DetailInfo, type: Int, priceMethod: PriceMethodTypeEnum): OrdSalesbillItemEntity {
        var billItemTemp = billItem
        // 外部优惠金额空值置零后作为优惠金额
        detailInfo.discountTax = BillBigDecimalUtil.nullToZero(detailInfo.outterDiscountTax)
        detailInfo.discountWithoutTax = BillBigDecimalUtil.nullToZero(detailInfo.outterDiscountWithoutTax)
        detailInfo.discountWithTax = BillBigDecimalUtil.nullToZero(detailInfo.outterDiscountWithTax)
        var leftAmount: BigDecimal? = null
        when (type) {
            // 开具：累加已开具金额
            1 -> {
                // 1.1 已开具金额 = 已开具金额 + 开具金额
                billItemTemp.alreadyTaxAmount = BillBigDecimalUtil.add(billItemTemp.alreadyTaxAmount, detailInfo.taxAmount)
                billItemTemp.alreadyTaxAmount = BillBigDecimalUtil.subtract(billItemTemp.alreadyTaxAmount, detailInfo.discountTax)
                billItemTemp.alreadyTaxAmount = BillBigDecimalUtil.subtract(billItemTemp.alreadyTaxAmount, detailInfo.outterPrepayAmountTax)
                // The net effect on each field is already + amount − outer discount − outer
                // prepay. Example: already 0, amount with tax 113, outer discount 13 and prepay 0
                // give 100.
                billItemTemp.alreadyAmountWithTax = BillBigDecimalUtil.add(billItemTemp.alreadyAmountWithTax, detailInfo.amountWithTax)
                billItemTemp.alreadyAmountWithTax = BillBigDecimalUtil.subtract(billItemTemp.alreadyAmountWithTax, detailInfo.discountWithTax)
                billItemTemp.alreadyAmountWithTax = BillBigDecimalUtil.subtract(billItemTemp.alreadyAmountWithTax, detailInfo.outterPrepayAmountWithTax)
                billItemTemp.alreadyAmountWithoutTax = BillBigDecimalUtil.add(billItemTemp.alreadyAmountWithoutTax, detailInfo.amountWithoutTax)
                billItemTemp.alreadyAmountWithoutTax = BillBigDecimalUtil.subtract(billItemTemp.alreadyAmountWithoutTax, detailInfo.discountWithoutTax)
                billItemTemp.alreadyAmountWithoutTax = BillBigDecimalUtil.subtract(billItemTemp.alreadyAmountWithoutTax, detailInfo.outterPrepayAmountWithoutTax)
                // When queryDetailAllowIssueAmount leaves nothing to issue, the running sums are
                // replaced by the exact remainder. Each already field becomes the amount minus
                // inner and outer prepay, inner and outer discount and the abandon-frozen amount,
                // and the item becomes INVOICED.
                leftAmount = BillBigDecimalUtil.queryDetailAllowIssueAmount(billItemTemp, priceMethod)
                if (leftAmount.compareTo(BigDecimal.ZERO) == 0) {
                    billItemTemp.alreadyTaxAmount = BillBigDecimalUtil.subtract(billItemTemp.taxAmount, BillBigDecimalUtil.add(billItemTemp.innerPrepayAmountTax, billItemTemp.outterPrepayAmountTax, billItemTemp.innerDiscountTax, billItemTemp.outterDiscountTax, billItemTemp.abandonFreezeAmountTaxAmount))
                    billItemTemp.alreadyAmountWithoutTax = BillBigDecimalUtil.subtract(billItemTemp.amountWithoutTax, BillBigDecimalUtil.add(billItemTemp.innerPrepayAmountWithoutTax, billItemTemp.outterPrepayAmountWithoutTax, billItemTemp.innerDiscountWithoutTax, billItemTemp.outterDiscountWithoutTax, billItemTemp.abandonFreezeAmountWithoutTax))
                    billItemTemp.alreadyAmountWithTax = BillBigDecimalUtil.subtract(billItemTemp.amountWithTax, BillBigDecimalUtil.add(billItemTemp.innerPrepayAmountWithTax, billItemTemp.outterPrepayAmountWithTax, billItemTemp.innerDiscountWithTax, billItemTemp.outterDiscountWithTax, billItemTemp.abandonFreezeAmountWithTax))
                    billItemTemp.status = BillItemStatus.INVOICED.value()
                }
            }
            // 扣减已开具金额
            2 -> {
                billItemTemp.alreadyTaxAmount = BillBigDecimalUtil.subtract(billItemTemp.alreadyTaxAmount, detailInfo.taxAmount)
                billItemTemp.alreadyTaxAmount = BillBigDecimalUtil.add(billItemTemp.alreadyTaxAmount, detailInfo.discountTax)
                billItemTemp.alreadyTaxAmount = BillBigDecimalUtil.add(billItemTemp.alreadyTaxAmount, detailInfo.outterPrepayAmountTax)

                // Reverses the type 1 arithmetic: already − amount + outer discount + outer
                // prepay.
                billItemTemp.alreadyAmountWithTax = BillBigDecimalUtil.subtract(billItemTemp.alreadyAmountWithTax, detailInfo.amountWithTax)
                billItemTemp.alreadyAmountWithTax = BillBigDecimalUtil.add(billItemTemp.alreadyAmountWithTax, detailInfo.discountWithTax)
                billItemTemp.alreadyAmountWithTax = BillBigDecimalUtil.add(billItemTemp.alreadyAmountWithTax, detailInfo.outterPrepayAmountWithTax)

                billItemTemp.alreadyAmountWithoutTax = BillBigDecimalUtil.subtract(billItemTemp.alreadyAmountWithoutTax, detailInfo.amountWithoutTax)
                billItemTemp.alreadyAmountWithoutTax = BillBigDecimalUtil.add(billItemTemp.alreadyAmountWithoutTax, detailInfo.discountWithoutTax)
                billItemTemp.alreadyAmountWithoutTax = BillBigDecimalUtil.add(billItemTemp.alreadyAmountWithoutTax, detailInfo.outterPrepayAmountWithoutTax)
                // The same remainder check and status change as in type 1 run after the reduction.
                leftAmount = BillBigDecimalUtil.queryDetailAllowIssueAmount(billItemTemp, priceMethod)
                if (leftAmount.compareTo(BigDecimal.ZERO) == 0) {
                    billItemTemp.alreadyTaxAmount = BillBigDecimalUtil.subtract(billItemTemp.taxAmount, BillBigDecimalUtil.add(billItemTemp.innerPrepayAmountTax, billItemTemp.outterPrepayAmountTax, billItemTemp.innerDiscountTax, billItemTemp.outterDiscountTax, billItemTemp.abandonFreezeAmountTaxAmount))
                    billItemTemp.alreadyAmountWithoutTax = BillBigDecimalUtil.subtract(billItemTemp.amountWithoutTax, BillBigDecimalUtil.add(billItemTemp.innerPrepayAmountWithoutTax, billItemTemp.outterPrepayAmountWithoutTax, billItemTemp.innerDiscountWithoutTax, billItemTemp.outterDiscountWithoutTax, billItemTemp.abandonFreezeAmountWithoutTax))
                    billItemTemp.alreadyAmountWithTax = BillBigDecimalUtil.subtract(billItemTemp.amountWithTax, BillBigDecimalUtil.add(billItemTemp.innerPrepayAmountWithTax, billItemTemp.outterPrepayAmountWithTax, billItemTemp.innerDiscountWithTax, billItemTemp.outterDiscountWithTax, billItemTemp.abandonFreezeAmountWithTax))
                    billItemTemp.status = BillItemStatus.INVOICED.value()
                }
            }
            else -> {
                log.error("updateBillItemAlreadyMakeOutAmount error type $type")
            }
        }
        return billItemTemp
    }

    /**
     * For each target item id, finds its source items through relation rows with relStatus 1.
     * Where a target has exactly one source, it applies that target's detail amounts to the source
     * using WITH_PRICE. Returns a map from target id to the updated source entities, which the
     * caller persists.
     */
    private fun getOriginBillItems (targetBillItemIds: List<Long>, detailInfoMap: Map<Long, DetailInfo>,
                                    type: Int, sellerGroupId: Long?
    ): MutableMap<Long, MutableList<OrdSalesbillItemEntity>> {

        var targetToSourceItemMap = Maps.newHashMap<Long, MutableList<OrdSalesbillItemEntity>>()

        //根据本表id查询关联表获取来源id
        val ordSalesbillSourceRelExample = OrdSalesbillSourceRelExample()
        ordSalesbillSourceRelExample.createCriteria().andTargetSalesbillItemIdIn(targetBillItemIds).andRelStatusEqualTo(1)
        val source = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample)

        val sourceGroup = source.groupBy { it.targetSalesbillItemId }

        //根据来源id查询原始明细并更新其已开具金额
        for (mutableEntry in sourceGroup) {
            val targetSalesbillItemId = mutableEntry.key
            val ordSalesbillSourceRelEntities = mutableEntry.value
            if (CollectionUtils.isEmpty(ordSalesbillSourceRelEntities)) {
                log.info("当前明细为原单,不需要更新原单金额,业务单明细id: $targetSalesbillItemId")
                continue
            } else if (ordSalesbillSourceRelEntities.size == 1) {
                log.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id $targetSalesbillItemId")
                //获取来源明细
                val ordSalesbillSourceRel = ordSalesbillSourceRelEntities[0]!!
                // A source item not found in the group is skipped. The detail is looked up by the
                // target id because the notice refers to targets.
                val ordSalesbillItemEntity = bizOrderItemDataService.selectByItemId(ordSalesbillSourceRel.sourceSalesbillItemId, sellerGroupId)
                if (ordSalesbillItemEntity != null) {
                    val detailInfo = detailInfoMap[targetSalesbillItemId]
                    if (detailInfo != null) {
                        //更新明细的已开具金额
                        updateBillItemAlreadyMakeOutAmount(ordSalesbillItemEntity, detailInfo, type , PriceMethodTypeEnum.WITH_PRICE)
                        val list = targetToSourceItemMap[targetSalesbillItemId] ?: Lists.newArrayList()
                        list.add(ordSalesbillItemEntity)
                        targetToSourceItemMap[targetSalesbillItemId] = list
                        continue
                    } else {
                        log.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id: $targetSalesbillItemId 获取目标明细失败")
                    }
                }
            } else {
                // Targets with several sources are only logged, and their sources get no amounts
                // here.
                log.info("当前明细为合并明细原单,更新原始明细金额,业务单明细id: $targetSalesbillItemId")
            }
        }
        return targetToSourceItemMap
    }

    /**
     * Adds (type 1) or removes (type 2) one detail's amounts on the bill's three already-issued
     * totals. Only type 1 also sets the status and confirm flags.
     */
    private fun updateBillAlreadyMakeOutAmount(bill: OrdSalesbillEntity, detailInfo: DetailInfo, type: Int) {
        // The discount is the outer discount plus the outer prepay. The net effect on the bill is
        // amount - outer discount - outer prepay. For example, amount 100 with discount 10 and
        // prepay 5 gives a discount of 15, and the already-issued total grows by 85.
        detailInfo.discountTax = BillBigDecimalUtil.add(detailInfo.outterDiscountTax,detailInfo.outterPrepayAmountTax)
        detailInfo.discountWithoutTax = BillBigDecimalUtil.add(detailInfo.outterDiscountWithoutTax,detailInfo.outterPrepayAmountWithoutTax)
        detailInfo.discountWithTax = BillBigDecimalUtil.add(detailInfo.outterDiscountWithTax,detailInfo.outterPrepayAmountWithTax)

        // beforeAmountWithTax is the issuable total: amount minus outer and inner discount and
        // prepay. Unlike the caller's check, it uses no absolute values.
        var beforeAmountWithTax =
                BillBigDecimalUtil.subtract(bill.amountWithTax,BillBigDecimalUtil.add(bill.outterDiscountWithTax, bill.outterPrepayAmountWithTax, bill.innerDiscountWithTax, bill.innerPrepayAmountWithTax))

        when (type) {
            //  累加已开具金额并更新开票状态
            1 -> {
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithTax, detailInfo.amountWithTax)
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithTax, detailInfo.discountWithTax)
                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithoutTax, detailInfo.amountWithoutTax)
                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithoutTax, detailInfo.discountWithoutTax)
                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.add(bill.alreadyMakeAmountTaxAmount, detailInfo.taxAmount)
                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountTaxAmount, detailInfo.discountTax)

                // Example: issuable 90, already 80 and abandon-frozen 10 give 90 ≥ 90, so both
                // confirm flags become ALREADY_MAKE and the status 2. The caller recomputes the
                // status afterwards.
                val add = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithTax, bill.abandonFreezeAmountWithTax)
                //已开具和 >= 原单总金额
                if(add.compareTo(beforeAmountWithTax) >= 0) {
                    bill.uploadConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
                    bill.receiveConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
                    //部分开改完全开
                    bill.makeoutStatus = 2
                }else{
                    bill.makeoutStatus = 1
                }
            }
            //  扣减已开具金额
            2 -> {
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithTax, detailInfo.amountWithTax)
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithTax, detailInfo.discountWithTax)

                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithoutTax, detailInfo.amountWithoutTax)
                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithoutTax, detailInfo.discountWithoutTax)

                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountTaxAmount, detailInfo.taxAmount)
                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.add(bill.alreadyMakeAmountTaxAmount, detailInfo.discountTax)
            }
            else -> {
                log.error("updateBillAlreadyMakeOutAmount error type $type")
            }
        }
    }

    /**
     *  查询明细正负是否混合
     */
    private fun checkIsMixNagertive(salesbillId : Long, sellerGroupId: Long?) : Boolean {
        // Returns true whenever the sum from the data service is anything other than exactly 0.0.
        // That result switches the caller to the item-by-item completeness check.
        var result = bizOrderItemDataService.sumAbsAmountWithTax(salesbillId, sellerGroupId)
        return 0.0 != result
    }

    /**
     * Marks the bill fully issued. It also changes to INVOICED the PRE_INVOICED items that share
     * the given item's bill and batch number. Items of other batches keep their status.
     */
    private fun handleAllMake (ordSalesbillEntity: OrdSalesbillEntity, itemEntity: OrdSalesbillItemEntity, sellerGroupId: Long?) {
        ordSalesbillEntity.uploadConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
        ordSalesbillEntity.receiveConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
        ordSalesbillEntity.makeoutStatus = 2
        //将同一单据同批次的预开明细状态改为已开(batchNo + salesbillId)
        val updateItem = OrdSalesbillItemEntity()
        updateItem.status = BillItemStatus.INVOICED.value()
        updateItem.updateTime = Date()
        bizOrderItemDataService.updateByConditionSelective(updateItem, Consumer{
            it.andSalesbillIdEqualTo(itemEntity.salesbillId).andBatchNoEqualTo(itemEntity.batchNo).andStatusEqualTo(BillItemStatus.PRE_INVOICED.value())
        }, sellerGroupId)
    }
}
