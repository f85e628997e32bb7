package com.calnelor.phoenix.bill.services.impl

import com.google.common.collect.Lists
import com.calnelor.phoenix.bill.configuration.BizOrderProperties
import com.calnelor.phoenix.bill.core.enums.BillItemLockFlag
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin
import com.calnelor.phoenix.bill.core.enums.BillItemStatus
import com.calnelor.phoenix.bill.core.enums.InvoiceHCFlag
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog
import com.calnelor.phoenix.bill.core.enums.UsingStatus
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt
import com.calnelor.phoenix.bill.services.OrdVirtualSalesbillItemAutoSplitLogService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.seller.invoice.client.model.DetailInfo
import com.calnelor.seller.invoice.client.model.InvoiceOperation
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType
import com.calnelor.seller.invoice.client.model.QueryInvoiceBatchNoInfoRequest
import com.calnelor.xplatframework.model.Response
import io.geewit.web.utils.JsonUtils
import io.vavr.Tuple
import io.vavr.Tuple2
import java.math.BigDecimal
import org.apache.commons.collections4.CollectionUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service
import org.springframework.util.StopWatch

/**
 * Handles an invoice-side release message. It writes back issued and frozen amounts and statuses
 * to sales bill items, their origin items and the bills, then refreshes bill make-out status, the
 * auto-split log and invoice history.
 */
@Service
open class IssueWriteBackServiceImplKt(
    private val bizOrderDataService: BizOrderDataService,
    private val bizOrderItemDataService: BizOrderItemDataService,
    private val ordVirtualSalesbillItemAutoSplitLogService: OrdVirtualSalesbillItemAutoSplitLogService,
    private val invoiceClient: InvoiceClient,
    private val ordAutoSalesbillItemRalationExtDao: OrdAutoSalesbillItemRalationExtDao,
    private val bizOrderProperties: BizOrderProperties
) : IssueWriteBackServiceKt {

    private lateinit var tenantIds: List<Long>

    private val log: Logger = LoggerFactory.getLogger(IssueWriteBackServiceImplKt::class.java)

    /**
     * Returns null when none of the message's item ids exist. Otherwise it returns the ids of the
     * affected bills and the first bill in billList. Entities are changed in memory inside the
     * loop and written in batches only after the loop has finished.
     */
    override fun issueRevertWriteBack(
        releaseMsg: NoticeBillReleaseMsg,
        header: Map<String, Any>,
        sellerGroupId: Long?
    ): Tuple2<List<Long>, OrdSalesbillEntity>? {
        val batchNo = releaseMsg.batchNo
        log.info("releaseMsg1: ${JsonUtils.toJson(releaseMsg)}")

        val detailInfoList: List<DetailInfo> = releaseMsg.detailInfoList
        // Null item ids are dropped and duplicates collapsed, so the lookup receives each id once.
        val detailIds = detailInfoList.map { it.salesBillItemId }.filterNotNull().distinct()
        val itemList = bizOrderItemDataService.selectByItemIdList(detailIds, sellerGroupId)
        log.info("releaseMsg2 from db itemList: ${JsonUtils.toJson(itemList)}")

        if (CollectionUtils.isEmpty(itemList)) {
            log.warn("释放失败,根据明细主键未查到数据,detailIds: ${JsonUtils.toJson(detailIds)}  批次号 $batchNo")
            return null
        }

        // Falls back to the first item's seller tenant when no group id is given. Most later
        // queries and updates are scoped to this one value.
        val pTenantId = sellerGroupId ?: itemList[0].sellerTenantId

        /** 原单明细 **/
        val txOriginBillItemList = arrayListOf<OrdSalesbillItemEntity>()
        // Keyed by item id so each detail finds its entity. If an id repeats, the last row wins.
        // Insertion order follows the query result.
        val itemEntityMap = LinkedHashMap<Long, OrdSalesbillItemEntity>().apply {
            itemList.forEach {
                this[it.salesbillItemId] = it
            }
        }

        val billMap = LinkedHashMap<Long, OrdSalesbillEntity>()
        val billList = bizOrderDataService.selectBySalesbillIdList(
            itemList.map {
                it.salesbillId
            }.distinct(), pTenantId
        )
        billList.forEach {
            billMap[it.salesbillId] = it
        }

        // 新增开票号码
        if (releaseMsg.operationType == InvoiceOperation.HC_INVOICE) {
            // Only HC_INVOICE records the invoice-to-bill relation.
            saveInvoiceAndSalesRelation(
                billList,
                releaseMsg.invoiceId,
                releaseMsg.invoiceCode,
                releaseMsg.invoiceNo,
                releaseMsg.invoiceOrigin
            )
        }

        // 冻结或者 , 解冻
        var updateType = 2
        var freezeType = 2
        when (releaseMsg.operationType) {
            InvoiceOperation.ABANDON_HC_INVOICE -> {
                updateType = 1
                freezeType = 2
            }
            InvoiceOperation.ABANDON_ABANDON_INVOICE -> {
                updateType = 2
            }
            InvoiceOperation.ABANDON_ABANDON_HC_INVOICE, InvoiceOperation.ABANDON_REJECT_INVOICE -> {
                updateType = 2
                freezeType = 1
            }
            else -> {
                updateType = 2
                freezeType = 2
            }
        }

        // 调整明细冻结金额
        val toMap = releaseMsg.detailInfoList.associateBy { it.salesBillItemId }
        val originItemMap = getOriginBillItems(detailIds, toMap, 1, pTenantId)

        // 更新已开
        releaseMsg.detailInfoList.forEach { detailInfo: DetailInfo ->
            val ordSalesbillItemEntity = itemEntityMap[detailInfo.salesBillItemId]
            val ordSalesbillEntity = billMap[detailInfo.salesBillId]

            // A detail whose item or bill was not loaded is logged and skipped. The remaining
            // details are still processed.
            if (ordSalesbillItemEntity == null || ordSalesbillEntity == null) {
                log.error("回写消息明细或主信息未空 ${JsonUtils.toJson(detailInfo)}")
                return@forEach
            }

            updateBillItemAlreadyMakeOutAmount(ordSalesbillItemEntity, detailInfo, updateType)

            val originItemList = originItemMap.getOrDefault(detailInfo.salesBillItemId, emptyList())
            // 作废释放需要调整 需要调整明细的在开部分，原单不按分摊释放
            if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.NOT_RELEASE) {
                // ABANDON_HC_INVOICE freezes with code 1 here, even though the when block above
                // leaves freezeType at 2 for it.
                val finalFreezeType = if (releaseMsg.operationType == InvoiceOperation.ABANDON_HC_INVOICE) {
                    1
                } else {
                    freezeType
                }
                val tax = BillBigDecimalUtil.subtract(
                    detailInfo.taxAmount,
                    detailInfo.discountTax
                )
                val amount = BillBigDecimalUtil.subtract(
                    detailInfo.amountWithoutTax,
                    detailInfo.discountWithoutTax
                )
                val amountTax = BillBigDecimalUtil.subtract(
                    detailInfo.amountWithTax,
                    detailInfo.discountWithTax
                )
                ordSalesbillItemEntity.abandonFreezeAmountTaxAmount = updateAmountBy(
                    ordSalesbillItemEntity.abandonFreezeAmountTaxAmount,
                    tax,
                    finalFreezeType
                )
                ordSalesbillItemEntity.abandonFreezeAmountWithoutTax = updateAmountBy(
                    ordSalesbillItemEntity.abandonFreezeAmountWithoutTax,
                    amount,
                    finalFreezeType
                )
                ordSalesbillItemEntity.abandonFreezeAmountWithTax = updateAmountBy(
                    ordSalesbillItemEntity.abandonFreezeAmountWithTax,
                    amountTax,
                    finalFreezeType
                )
                log.info("明细修改废弃金额:明细id:${ordSalesbillItemEntity.salesbillItemId} opType $finalFreezeType" +
                    ", AbandonFreezeAmountTaxAmount: ${ordSalesbillItemEntity.abandonFreezeAmountTaxAmount}" +
                    ", AbandonFreezeAmountWithoutTax: ${ordSalesbillItemEntity.abandonFreezeAmountWithoutTax}" +
                    ", AbandonFreezeAmountWithTax: ${ordSalesbillItemEntity.abandonFreezeAmountWithTax}"
                )

                if (CollectionUtils.isNotEmpty(originItemList)) {
                    log.info("修改原单明细的冻结金额,当前明细id:${ordSalesbillItemEntity.salesbillItemId} 原单明细: ${JsonUtils.toJson(originItemList.map { it.salesbillItemId })}")
                    // Only a single origin item gets the freeze adjustment. With several merged
                    // originals the amounts stay as they are.
                    if (originItemList.size == 1) {
                        originItemList[0].let { ordSalesbillEntity ->
                            ordSalesbillEntity.abandonFreezeAmountTaxAmount = updateAmountBy(
                                ordSalesbillEntity.abandonFreezeAmountTaxAmount,
                                tax,
                                finalFreezeType
                            )
                            ordSalesbillEntity.abandonFreezeAmountWithoutTax = updateAmountBy(
                                ordSalesbillEntity.abandonFreezeAmountWithoutTax,
                                amount,
                                finalFreezeType
                            )
                            ordSalesbillEntity.abandonFreezeAmountWithTax = updateAmountBy(
                                ordSalesbillEntity.abandonFreezeAmountWithTax,
                                amountTax,
                                finalFreezeType
                            )
                        }
                    } else {
                        log.info("合并原明细暂未金额回写暂未处理")
                    }
                }

                // 更新主表金额
                ordSalesbillEntity.abandonFreezeAmountWithoutTax = updateAmountBy(
                    ordSalesbillEntity.abandonFreezeAmountWithoutTax,
                    amount,
                    finalFreezeType
                )
                ordSalesbillEntity.abandonFreezeAmountWithTax = updateAmountBy(
                    ordSalesbillEntity.abandonFreezeAmountWithTax,
                    amountTax,
                    finalFreezeType
                )
                ordSalesbillEntity.abandonFreezeAmountTaxAmount = updateAmountBy(
                    ordSalesbillEntity.abandonFreezeAmountTaxAmount,
                    tax,
                    finalFreezeType
                )
            }

            // 回写原单,合并明细时转移
            txOriginBillItemList.addAll(originItemList)

            // 校正已开
            if (PriceMethodTypeEnum.WITH_PRICE.value == ordSalesbillEntity.priceMethod) {
                if ((BigDecimal.ZERO.compareTo(ordSalesbillItemEntity.alreadyAmountWithTax) == 0)) {
                    ordSalesbillItemEntity.alreadyTaxAmount = BigDecimal.ZERO
                    ordSalesbillItemEntity.alreadyAmountWithoutTax = BigDecimal.ZERO
                }
            } else if (ordSalesbillEntity.priceMethod == null ||
                PriceMethodTypeEnum.WITH_PRICE.value != ordSalesbillEntity.priceMethod
            ) {
                if ((BigDecimal.ZERO.compareTo(ordSalesbillItemEntity.alreadyAmountWithoutTax) == 0)) {
                    ordSalesbillItemEntity.alreadyTaxAmount = BigDecimal.ZERO
                    ordSalesbillItemEntity.alreadyAmountWithTax = BigDecimal.ZERO
                }
            }

            // 释放时按是否已开票回置明细状态
            if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.RELEASE) {
                if (isAlreadyIssueDetail(ordSalesbillItemEntity)) {
                    ordSalesbillItemEntity.status = BillItemStatus.INVOICED.value()
                } else {
                    ordSalesbillItemEntity.status = BillItemStatus.PRE_INVOICED.value()
                }
            }

            // 主单已开
            updateBillAlreadyMakeOutAmount(ordSalesbillEntity, detailInfo, updateType)

            // 校正主单已开
            if (PriceMethodTypeEnum.WITH_PRICE.value == ordSalesbillEntity.priceMethod) {
                if ((BigDecimal.ZERO.compareTo(ordSalesbillEntity.alreadyMakeAmountWithTax) == 0)) {
                    ordSalesbillEntity.alreadyMakeAmountTaxAmount = BigDecimal.ZERO
                    ordSalesbillEntity.alreadyMakeAmountWithoutTax = BigDecimal.ZERO
                }
            } else if (ordSalesbillEntity.priceMethod == null ||
                PriceMethodTypeEnum.WITH_PRICE.value != ordSalesbillEntity.priceMethod
            ) {
                if ((BigDecimal.ZERO.compareTo(ordSalesbillEntity.alreadyMakeAmountWithoutTax) == 0)) {
                    ordSalesbillEntity.alreadyMakeAmountTaxAmount = BigDecimal.ZERO
                    ordSalesbillEntity.alreadyMakeAmountWithTax = BigDecimal.ZERO
                }
            }

            val abandonFreezeTotalAmount = BillBigDecimalUtil.add(
                ordSalesbillEntity.alreadyMakeAmountWithTax,
                ordSalesbillEntity.abandonFreezeAmountWithTax
            )

            // For virtual flags "1" and "2", a fully released item goes back to NORMAL and is
            // detached from its batch and rule (0).
            if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.RELEASE_BILL) {
                if (releaseMsg.virtualFlag == "1" || releaseMsg.virtualFlag == "2") {
                    if (ordSalesbillItemEntity.alreadyAmountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                        ordSalesbillItemEntity.status = BillItemStatus.NORMAL.value()
                        ordSalesbillItemEntity.batchNo = 0
                        ordSalesbillItemEntity.ruleId = 0
                    }
                } else {
                    val salesBillItemId = detailInfo.salesBillItemId
                    // voidBill must be a Map or the cast throws. A missing key is written as the
                    // string "null", because Any?.toString() gives that for null.
                    val voidBill = header["voidBill"]
                    if (voidBill != null) {
                        val map = voidBill as Map<*, *>
                        if (map.isNotEmpty()) {
                            /**
                             * 更新主单开票信息
                             */
                            val billEntity = OrdSalesbillEntity().apply {
                                addressee = map["receiverName"].toString()
                                addresseeTel = map["receiverTel"].toString()
                                addresseeCity = map["sendCity"].toString()
                                direction = map["receiverAddress"].toString()
                                ext20 = map["replaceUser"].toString()
                                ext21 = map["replaceUserTel"].toString()
                                ext11 = map["postCode"].toString()
                                ext10 = map["receiverUnit"].toString()
                                addresseeProvince = map["receiverProvince"].toString()
                            }

                            // Updates every bill in the message, not just this detail's bill, and
                            // runs again for each detail.
                            bizOrderDataService.updateByConditionSelective(billEntity, {
                                it.andSalesbillIdIn(billMap.keys.toList())
                            }, pTenantId)
                        }
                    }
                    log.info("releasebill:${ordSalesbillItemEntity.salesbillItemId},释放后金额:${ordSalesbillItemEntity.alreadyAmountWithTax}")
                    if (ordSalesbillItemEntity.alreadyAmountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                        BillBigDecimalUtil.add(
                            ordSalesbillItemEntity.innerPrepayAmountWithTax,
                            ordSalesbillItemEntity.outterPrepayAmountWithTax,
                            ordSalesbillItemEntity.innerDiscountWithTax,
                            ordSalesbillItemEntity.outterDiscountWithTax
                        )
                        // Sales-return items become INVOICED, and the whole remaining amount is
                        // frozen for each of with-tax, without-tax and tax. Example: amountWithTax
                        // 100, prepay 10 + 0 and discount 5 + 5 freeze 80.
                        if (BillItemLockFlag.SALES_RETURN.value == ordSalesbillItemEntity.lockFlag) {
                            ordSalesbillItemEntity.status = BillItemStatus.INVOICED.value()
                            ordSalesbillItemEntity.abandonFreezeAmountWithTax =
                                BillBigDecimalUtil.subtract(
                                    ordSalesbillItemEntity.amountWithTax,
                                    BillBigDecimalUtil.add(
                                        ordSalesbillItemEntity.innerPrepayAmountWithTax,
                                        ordSalesbillItemEntity.outterPrepayAmountWithTax,
                                        ordSalesbillItemEntity.innerDiscountWithTax,
                                        ordSalesbillItemEntity.outterDiscountWithTax
                                    )
                                )
                            ordSalesbillItemEntity.abandonFreezeAmountWithoutTax =
                                BillBigDecimalUtil.subtract(
                                    ordSalesbillItemEntity.amountWithoutTax,
                                    BillBigDecimalUtil.add(
                                        ordSalesbillItemEntity.innerPrepayAmountWithoutTax,
                                        ordSalesbillItemEntity.outterPrepayAmountWithoutTax,
                                        ordSalesbillItemEntity.innerDiscountWithoutTax,
                                        ordSalesbillItemEntity.outterDiscountWithoutTax
                                    )
                                )
                            ordSalesbillItemEntity.abandonFreezeAmountTaxAmount =
                                BillBigDecimalUtil.subtract(
                                    ordSalesbillItemEntity.taxAmount,
                                    BillBigDecimalUtil.add(
                                        ordSalesbillItemEntity.innerPrepayAmountTax,
                                        ordSalesbillItemEntity.outterPrepayAmountTax,
                                        ordSalesbillItemEntity.innerDiscountTax,
                                        ordSalesbillItemEntity.outterDiscountTax
                                    )
                                )
                        } else {
                            ordSalesbillItemEntity.status = BillItemStatus.NORMAL.value()
                            ordSalesbillItemEntity.batchNo = 0
                            ordSalesbillItemEntity.ruleId = 0
                        }
                    } else {
                        // An item that still has an issued amount is left unchanged under
                        // non-virtual RELEASE_BILL.
                        log.info("回写明细时明细拆分方式释放暂时不支持!!")
                    }
                }
            }
        }

        // 合并明细
        val otherItemList = itemList.filter { it.origin == BillItemOrigin.MERGE.value() }
        val billEntity = billList[0]
        if (otherItemList.isNotEmpty()) {
            if (billEntity != null &&
                (
                    billEntity.businessBillType.equals("AP") &&
                        tenantIds.contains(billEntity.purchaserGroupId) ||
                        billEntity.businessBillType.equals("AR") &&
                        tenantIds.contains(billEntity.sellerGroupId)
                    )
            ) {
                updateOriginItem(otherItemList, billList.associate { it.salesbillId to it.priceMethod }, pTenantId)
            }
        }
        // Items are written once, after every detail has adjusted them.
        bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(itemEntityMap.values.toList())

        // Each bill referenced by the message is handled once. Bills that were not loaded are
        // skipped.
        val billDetaiInfoMap = releaseMsg.detailInfoList.groupBy { it.salesBillId }
        billDetaiInfoMap.keys.forEach { billId ->
            val billEntity = billMap[billId] ?: return@forEach

            val billSellerGroupId = billEntity.sellerGroupId

            // 预开票释放动作
            if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.RELEASE ||
                releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.RELEASE_BILL
            ) {
                val stopWatch = StopWatch("业务单明细回写开始")
                // In non-mixed mode, bill status compares issued plus frozen amounts against the
                // upload amount (amount minus discount). Example: amountWithTax 100 and discount
                // 10 give an upload of 90. Issued 60 plus frozen 30 reaches 90, so the bill is
                // fully made (2). A total of 50 is partial (1), and 0 is not made (0). A zero
                // total never counts as fully made, even when the upload amount is zero.
                if (!checkIsMixNagertive(billEntity.salesbillId, billSellerGroupId)) {
                    stopWatch.start("非混合业务单明细回写开始")
                    // 非混合模式的释放
                    val alreadyMakeAmountTax = BillBigDecimalUtil.add(
                        billEntity.alreadyMakeAmountWithTax,
                        billEntity.abandonFreezeAmountWithTax
                    )
                    val uploadAmount = BillBigDecimalUtil.subtract(
                        billEntity.amountWithTax,
                        billEntity.discountWithTaxTotal
                    )

                    if ((alreadyMakeAmountTax.compareTo(uploadAmount) >= 0 &&
                            alreadyMakeAmountTax.compareTo(
                                BigDecimal.ZERO
                            ) != 0)
                    ) {
                        // 已开票>=上传金额
                        billEntity.uploadConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
                        billEntity.receiveConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
                        billEntity.makeoutStatus = 2
                    } else if (alreadyMakeAmountTax > BigDecimal.ZERO && alreadyMakeAmountTax < uploadAmount) {
                        billEntity.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                        billEntity.receiveConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                        billEntity.makeoutStatus = 1

                        // 部分开票
                        if (PreInvoiceReleaseType.RELEASE == releaseMsg.preInvoiceReleaseType) {
                            // Batches use the configured size so each update's id list stays
                            // bounded. detailIds covers items of all bills in the message.
                            Lists.partition(detailIds, bizOrderProperties.partitionBatchSize).forEach {
                                updateItemStatus(
                                    it,
                                    BillItemStatus.INVOICED.value(),
                                    BillItemStatus.PRE_INVOICED.value(),
                                    billSellerGroupId
                                )
                            }
                        }
                    } else {
                        billEntity.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                        billEntity.receiveConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                        billEntity.makeoutStatus = 0

                        // 未开票
                        if (PreInvoiceReleaseType.RELEASE == releaseMsg.preInvoiceReleaseType) {
                            Lists.partition(detailIds, bizOrderProperties.partitionBatchSize).forEach {
                                updateItemStatus(
                                    it,
                                    BillItemStatus.INVOICED.value(),
                                    BillItemStatus.PRE_INVOICED.value(),
                                    billSellerGroupId
                                )
                            }
                        }
                    }
                } else {
                    // In mixed positive/negative mode, status comes from the item counts instead
                    // of amounts. All items unmade gives 0, some unmade gives 1, none unmade gives
                    // 2. A null statistic skips only this bill.
                    stopWatch.start("混合业务单明细回写开始")
                    log.info("作废释放正负混合模式")
                    val queryUn = bizOrderItemDataService.queryIssueStateAmount(billEntity.salesbillId, billSellerGroupId)
                    if (queryUn == null) {
                        log.info("业务单 ${billEntity.salesbillId} 没有正常状态的明细")
                        return@forEach
                    }

                    log.info("业务单明细开票统计 ${JsonUtils.toJson(queryUn)}")

                    val remain = queryUn.unMakeTotal
                    val total = queryUn.total
                    if (total == remain) { // 全部未开票
                        billEntity.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                        billEntity.receiveConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                        billEntity.makeoutStatus = 0

                        // 未开票
                        if (PreInvoiceReleaseType.RELEASE == releaseMsg.preInvoiceReleaseType) {
                            // The batch size is fixed at 1000 here rather than taken from the
                            // configuration.
                            Lists.partition(detailIds, 1000).forEach {
                                updateItemStatus(
                                    it,
                                    BillItemStatus.INVOICED.value(),
                                    BillItemStatus.PRE_INVOICED.value(),
                                    billSellerGroupId
                                )
                            }
                        }
                    } else {
                        // remain must be non-null once total differs from it, otherwise this
                        // throws.
                        if (remain!! > 0) {
                            billEntity.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                            billEntity.receiveConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                            billEntity.makeoutStatus = 1

                            // 部分开票
                            if (PreInvoiceReleaseType.RELEASE == releaseMsg.preInvoiceReleaseType) {
                                Lists.partition(detailIds, 1000).forEach {
                                    updateItemStatus(
                                        it,
                                        BillItemStatus.INVOICED.value(),
                                        BillItemStatus.PRE_INVOICED.value(),
                                        billSellerGroupId
                                    )
                                }
                            }
                        } else {
                            billEntity.uploadConfirmFlag =
                                SalesBillCatalog.ALREADY_MAKE.value()
                            billEntity.receiveConfirmFlag =
                                SalesBillCatalog.ALREADY_MAKE.value()
                            billEntity.makeoutStatus = 2
                        }
                    }
                }
                stopWatch.stop()
                log.info("业务单明细回写结束 ${stopWatch.prettyPrint()}")
            }
        }

        // Origin items are written only when at least one was collected.
        if (CollectionUtils.isNotEmpty(txOriginBillItemList)) {
            bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(txOriginBillItemList)
        }
        bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList)

        // 更新自动拆分日志
        updateAutoSplitLog(billList)

        val noUsing = billList.count {
            it.usingStatus == UsingStatus.NOT_USING.value()
        }

        // Sums the net amounts of the details. A negative total, together with at least one
        // not-in-use bill, triggers the check for restoring merge logs.
        val reduce = releaseMsg.detailInfoList.map { it.amountWithoutTax }.reduce { o1, o2 ->
            BillBigDecimalUtil.add(o1, o2)
        }
        if (CollectionUtils.isNotEmpty(itemList) &&
            reduce < BigDecimal.ZERO &&
            noUsing > 0
        ) {
            val queryFlagInvoiceBatchNoInfoRequest = QueryInvoiceBatchNoInfoRequest()
            queryFlagInvoiceBatchNoInfoRequest.batchNo = batchNo
            // Restores merge logs only when the response is OK and its map has exactly two keys.
            // The bill list must be non-empty, and the ALREADY_ALL_HC and HC_INVOICE counts, keyed
            // "$batchNo-<flag>", must be equal. Original bill ids from the relation table are
            // preferred over the response's list. batchNo must be present or the call throws.
            val invoiceBatchNoInfoResponse = invoiceClient.countInvoicesByBatchNoRequest(queryFlagInvoiceBatchNoInfoRequest)?.let {
                if (Response.OK == it.code && it.result != null) {
                    if (it.result.invoiceBatchNoRedFlag2NumMap.keys.size == 2) {
                        if (CollectionUtils.isNotEmpty(it.result.salesbillIdList)) {
                            val originBillEntityIds = ordAutoSalesbillItemRalationExtDao.queryOriginalBillIdByBatchNo(batchNo!!)
                            val alreadyAllHC = it.result.invoiceBatchNoRedFlag2NumMap["$batchNo-${InvoiceHCFlag.ALREADY_ALL_HC.value()}"]
                            val invoiceTotal = it.result.invoiceBatchNoRedFlag2NumMap["$batchNo-${InvoiceHCFlag.HC_INVOICE.value()}"]
                            if (alreadyAllHC != null && invoiceTotal != null) {
                                if (alreadyAllHC == invoiceTotal) {
                                    log.info("执行自动拆分逆流程合并明细 salesbillIdList ${JsonUtils.toJson(it.result.salesbillIdList)}  originalSalesbillIdList ${JsonUtils.toJson(originBillEntityIds)}")
                                    if (CollectionUtils.isNotEmpty(originBillEntityIds)) {
                                        ordVirtualSalesbillItemAutoSplitLogService.recoverMergeLogByBillId(originBillEntityIds, sellerGroupId)
                                    } else {
                                        ordVirtualSalesbillItemAutoSplitLogService.recoverMergeLogByBillId(it.result.salesbillIdList, sellerGroupId)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            log.info("pending virtual  invoiceBatchNoInfoResponse ${JsonUtils.toJson(invoiceBatchNoInfoResponse)} batchNo $batchNo")
        }

        // 更新业务单开票状态
        val bizOrderIdMakeOutStatusMap = queryBizOrderMakeOutStatus(billMap.keys.toList(), pTenantId)
        updateBizOrderMakeOutStatus(bizOrderIdMakeOutStatusMap, pTenantId)

        // 未使用的单据单独校验并更新开票状态
        val map = billMap.values.filter { it.usingStatus == UsingStatus.NOT_USING.value() }.map {
            it.salesbillId to bizOrderIdMakeOutStatusMap[it.salesbillId]
        }.toMap()
        log.info("不开票单据ids ${map.keys}")
        if (map.keys.isNotEmpty()) {
            checkAndUpdateBizOrderMakeOutStatus(map, pTenantId)
        }

        operatorBillInvoiceHistory(
            releaseMsg.operationType,
            releaseMsg.invoiceNo,
            releaseMsg.invoiceCode,
            billMap.keys.toList(),
            header,
            pTenantId
        )
        // The returned entity is billList[0] in query order, not necessarily the first bill named
        // in the message.
        return Tuple.of(billMap.keys.toList(), billEntity)
    }

}
