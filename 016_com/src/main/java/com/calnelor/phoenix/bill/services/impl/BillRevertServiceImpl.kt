/*
 * Reverses invoice write-backs on sales bills when a release notice reports a voided or
 * red-flushed invoice. revertBillAndItem first drops repeat notices through a Redis bucket. It
 * then picks a path by write-back method: a direct revert through IssueWriteBackServiceImplKt, a
 * release of not-using bills, or amount recovery for extracted invoices. Recovery looks invoices
 * up by code and number, adjusts the issued and abandon-freeze amounts on the USING bill,
 * recomputes its makeout status, rewrites the matched-invoice release types and persists the bill.
 * Most paths then offer the bill to abandonNoMakeAmountBill, which may auto-abandon bills left
 * with no net issued amount, and finally queue the affected bill ids.
 */
@file:JvmName("BillRevertServiceOperations")

package com.calnelor.phoenix.bill.services.impl

import com.alibaba.fastjson.JSON
import com.google.common.collect.Maps
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus
import com.calnelor.phoenix.bill.core.enums.BillItemStatus
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus
import com.calnelor.phoenix.bill.core.enums.BusinessBillType
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog
import com.calnelor.phoenix.bill.core.enums.UsingStatus
import com.calnelor.phoenix.bill.core.helper.BillOperationHelperImpl
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService
import com.calnelor.phoenix.bill.services.BillRevertServiceKt
import com.calnelor.phoenix.bill.services.NotUsingBillMatchInvoiceService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService
import com.calnelor.seller.config.client.constant.ConfigTypeEnum
import com.calnelor.seller.invoice.client.model.InvoiceOperation
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo
import com.calnelor.seller.invoice.client.model.IssueWriteBackMethodEnum
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeToRequest
import com.calnelor.seller.invoice.client.model.SellerInvoiceInfo
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response
import com.calnelor.xplatframework.spring.domain.UserInfoHolder
import com.calnelor.xplatmq.rabbit.RabbitmqService

import io.geewit.web.utils.JsonUtils

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import org.apache.commons.collections4.CollectionUtils
import org.redisson.api.RedissonClient
import org.slf4j.LoggerFactory
import org.springframework.beans.BeanUtils
import org.springframework.stereotype.Service

/** 已开金额的回写方式：1-增加，2-减少. */
private const val OPERATION_1_INCREASE = 1
/**
 * The same two values also serve as the freeze direction handed to
 * issueWriteBackServiceKt.updateAmountBy for the abandon-freeze amounts.
 */
private const val OPERATION_2_REDUCE = 2

/**
 * Spring service behind BillRevertServiceKt. It keeps no mutable fields of its own; the only
 * shared state it touches is the user context in userInfoHolder, which abandonNoMakeAmountBill
 * sets and clears.
 */
@Service
class BillRevertServiceImplKt(private val redissonClient: RedissonClient,
                              private val bizOrderDataService: BizOrderDataService,
                              private val bizOrderItemDataService: BizOrderItemDataService,
                              private val sellerInvoiceSalesClient: SellerInvoiceSalesClient,
                              private val billMatchInvoiceService: BillMatchInvoiceService,
                              private val bizOrderMatchedInvoiceDataService: BizOrderMatchedInvoiceDataService,
                              private val issueWriteBackServiceKt: IssueWriteBackServiceImplKt,
                              private val ordAutoSalesbillItemRalationDao: OrdAutoSalesbillItemRalationDao,
                              private val metadataCacheManager: LocalConfigMetadataCacheManager,
                              private val userInfoHolder: UserInfoHolder<UserInfo>,
                              private val billOperationHelper: BillOperationHelperImpl,
                              private val notUsingBillMatchInvoiceService: NotUsingBillMatchInvoiceService,
                              private val rabbitmqService: RabbitmqService) : BillRevertServiceKt {

    private val log = LoggerFactory.getLogger(BillRevertServiceImplKt::class.java)

    /**
     * Handles one release notice. The header is only logged and handed to the DIRECT path. Unless
     * the not-using path returns or a branch throws, every path ends by queueing the notice's bill
     * ids. This includes the ORIGIN path when the invoice lookup fails and the else branch that
     * only logs.
     */
    override fun revertBillAndItem(releaseMsg: NoticeBillReleaseMsg, header: Map<String, Any>) {

        log.info("releaseMsg0: ${JsonUtils.toJson(releaseMsg)} header: ${JsonUtils.toJson(header)}")
        // Kotlin string templates render null parts as "null", so notices that differ only in a
        // missing field still get distinct keys.
        val msgKey = "${releaseMsg.batchNo}_${releaseMsg.invoiceId}_${releaseMsg.invoiceCode}_${releaseMsg.invoiceNo}_${releaseMsg.operationType}";

        // A message with the same batch, invoice id, code, number and operation seen within the
        // last 20 minutes is dropped. The key is written before any work starts, so a message
        // whose processing throws also counts as seen for those 20 minutes (except a failed
        // release of not-using bills, which drops the key).
        val resubmitKey = "task:seller:bill:issue:$msgKey"
        val rBucket = redissonClient.getBucket<Boolean>(resubmitKey)
        // A null value means no notice with this key was seen, or its 20-minute entry has expired.
        val valueObj = rBucket.get()
        if (valueObj != null) {
            log.info("红冲或红冲丢弃收到的重复消息 $msgKey")
            return;
        } else {
            rBucket.set(true, 20, TimeUnit.MINUTES)
        }

        val userInfo = userInfoHolder.get()
        // A missing user, a null group id, or a group id of zero or less all give null, which the
        // data services below receive as the group filter.
        val sellerGroupId = userInfo?.groupId?.takeIf { it > 0 }

        // A write-back method that matches none of the four cases below reaches the else branch,
        // which only logs.
        val iwbme = IssueWriteBackMethodEnum.from(releaseMsg.writeBackMethod)
        when (iwbme) {
            IssueWriteBackMethodEnum.DIRECT -> {
                // The result's first element is used as the bill id list and its second element as
                // the bill. A null result skips the auto-abandon check.
                issueWriteBackServiceKt.issueRevertWriteBack(releaseMsg, header, sellerGroupId)?.also { stringListOrdSalesbillItemEntityTuple3 ->
                    this.abandonNoMakeAmountBill(stringListOrdSalesbillItemEntityTuple3._1, stringListOrdSalesbillItemEntityTuple3._2, null, releaseMsg.batchNo, releaseMsg.invalidBizOrder)
                }
            }

            IssueWriteBackMethodEnum.INVOICE_MATCHED_NOT_USING_BILL -> {

                // On success this returns early and skips the queue message sent below. On failure
                // it logs, drops the duplicate key so the notice can be taken again, and rethrows.
                try {
                    // After the release, the makeout status is refreshed once for each distinct
                    // bill id in the notice.
                    notUsingBillMatchInvoiceService.releaseNotUsingInvoiceMatchAmount(releaseMsg, sellerGroupId)
                    issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(releaseMsg.detailInfoList.map { it.salesBillId }.distinct(), sellerGroupId)
                    return
                } catch (e: Exception) {
                    log.error("红冲作废发票释放不开票业务单失败", e)
                    rBucket.delete()
                    throw e
                }
            }

            IssueWriteBackMethodEnum.ORIGIN_INVOICE_IS_DRAW_OUT -> {
                //红冲抽取发票，含原蓝字发票号码、原蓝字发票代码，抽取例如红冲抽票、作废红冲抽票，回写时，需要还原主表总金额和税额的同时，回写已开具，同时回写业务单已开具状态，发票状态
                val params = listOf(InvoiceUnqiueInfo().apply {
                    invoiceNo = releaseMsg.invoiceNo
                    invoiceCode = releaseMsg.invoiceCode
                }, InvoiceUnqiueInfo().apply {
                    invoiceNo = releaseMsg.originInvoiceNo
                    invoiceCode = releaseMsg.originInvoiceCode
                })
                // One query fetches both the red invoice named in the notice and its original blue
                // invoice.
                val invoices = queryInvoiceBy(params)
                // Exactly two invoices are expected. With any other count the revert is skipped
                // and only logged, but the bill ids are still queued below.
                if (invoices.size == 2) {
                    // The invoice whose id equals the notice's invoiceId is red and the other is
                    // blue. For example, returned ids [7, 9] with invoiceId 9 give red =
                    // invoices[1] and blue = invoices[0]. If neither id matches, invoices[1] is
                    // taken as red.
                    val redInvoice = if (invoices[0].id == releaseMsg.invoiceId) invoices[0] else invoices[1]
                    val blueInvoice = if (invoices[0].id == releaseMsg.invoiceId) invoices[1] else invoices[0]
                    val bizOrderIdToAllowanceMap = revertBillByExtractInvoice(releaseMsg, redInvoice, blueInvoice, sellerGroupId)
                    // The map has at most one entry, bill id to allowance. It is empty when the
                    // red invoice has no USING bill, and it feeds the status refresh that follows.
                    log.info("抽取回写bizOrderIdToAllowanceMap ${JsonUtils.toJson(bizOrderIdToAllowanceMap)}")
                    //更新明细
                    issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(releaseMsg.detailInfoList.map { it.salesBillId }.distinct(), bizOrderIdToAllowanceMap, sellerGroupId)
                } else {
                    log.error("作废红冲抽取发票查询发票失败 查询参数 params ${JsonUtils.toJson(params)}  invoices ${JsonUtils.toJson(invoices)}")
                }
            }
            IssueWriteBackMethodEnum.INVOICE_IS_DRAW_OUT -> {
                //抽取发票，含发票代码及号码，直接作废、作废红冲等操作,需要更新金额
                val params = listOf(InvoiceUnqiueInfo().apply {
                    invoiceNo = releaseMsg.invoiceNo
                    invoiceCode = releaseMsg.invoiceCode
                })
                // Only the first invoice returned is used. With no match the amount recovery is
                // skipped, but the status refresh on the next line still runs.
                queryInvoiceBy(params).firstOrNull()?.let {
                    abandonDrawInvoiceReleaseBill(releaseMsg, it, sellerGroupId)
                }
                issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(releaseMsg.detailInfoList.map { it.salesBillId }.distinct(), sellerGroupId)
            }

            else -> {
                log.error("作废发票、红冲发票释放业务单方式错误 ${releaseMsg.writeBackMethod}")
            }
        }
        // Null and non-positive ids are dropped, and toSet removes duplicates before the ids are
        // serialised.
        val ids = releaseMsg.detailInfoList.map { it.salesBillId }.filter{it!=null && it>0}
        // The message is sent with an empty header map.
        rabbitmqService.send("phoenix_order_make_apply",
                JsonUtils.toJson(ids.toSet()),
                Maps.newHashMap())
    }

    /**
     * Returns true when the issued sum built on the second line reaches amountWithTax less the
     * inner and outer prepay and discount amounts. For example, an amount of 100 with 10 of prepay
     * and discount gives 90, so an issued sum of 90 or more is normal.
     */
    private fun isNormalDetail(detail: OrdSalesbillItemEntity): Boolean {
        val discountWithTax = BillBigDecimalUtil.add(detail.innerPrepayAmountWithTax, detail.outterPrepayAmountWithTax, detail.innerDiscountWithTax, detail.outterDiscountWithTax)
        val detailAlreadyAmount = BillBigDecimalUtil.add(detail.alreadyAmountWithTax, detail.abandonFreezeAmountWithTax, detail.abandonFreezeAmountWithTax)
        val amountWithTax = BillBigDecimalUtil.subtract(detail.amountWithTax, discountWithTax)
        return detailAlreadyAmount >= amountWithTax
    }


    /**
     * Changes only the in-memory bill, moving its three already-issued totals by the invoice's
     * with-tax, without-tax and tax amounts. For example, 500 issued less a 200 invoice leaves
     * 300. Callers persist the bill later, and any other type leaves the bill unchanged apart from
     * the log line.
     */
    private fun updateBillAlreadyMakeOutAmount(bill: OrdSalesbillEntity,
                                               invoiceMain: SellerInvoiceInfo,
                                               type: Int) {
        when (type) {
            OPERATION_1_INCREASE -> {
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithTax, invoiceMain.amountWithTax)
                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.add(bill.alreadyMakeAmountWithoutTax, invoiceMain.amountWithoutTax)
                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.add(bill.alreadyMakeAmountTaxAmount, invoiceMain.taxAmount)

            }
            OPERATION_2_REDUCE -> {
                bill.alreadyMakeAmountWithTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithTax, invoiceMain.amountWithTax)
                bill.alreadyMakeAmountWithoutTax = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountWithoutTax, invoiceMain.amountWithoutTax)
                bill.alreadyMakeAmountTaxAmount = BillBigDecimalUtil.subtract(bill.alreadyMakeAmountTaxAmount, invoiceMain.taxAmount)
            }
            else -> {
                log.error("抽取更新单据金额 操作类型错误 $type")
            }
        }

    }

    /**
     * Copies each code and number pair into a fresh request item and asks the invoice client. A
     * null response, result or invoice list yields an empty list, so callers only need to check
     * the size.
     */
    private fun queryInvoiceBy(params: List<InvoiceUnqiueInfo>): List<SellerInvoiceInfo> {
        log.info("抽取发票查询params $params")
        val queryInvoicesByNoAndCodeToRequest = QueryInvoicesByNoAndCodeToRequest()
        queryInvoicesByNoAndCodeToRequest.invoiceUnqiueInfo = params.map { uniqueInfo ->
            InvoiceUnqiueInfo().apply {
                invoiceCode = uniqueInfo.invoiceCode
                invoiceNo = uniqueInfo.invoiceNo
            }
        }
        val queryInvoicesByNoAndCodeToResponse = sellerInvoiceSalesClient.queryInvoicesByCodeAndNoOrOrigCodeAndNo(queryInvoicesByNoAndCodeToRequest)
        return queryInvoicesByNoAndCodeToResponse?.result?.invoices?.map { it.invoice } ?: listOf()
    }

    /**
     * Works from the red invoice's salesbillId, loads the USING bill in the seller group, applies
     * writeBackFillByDrawOut to it and offers it for auto-abandon. Unlinked invoices and missing
     * bills give an empty map.
     */
    private fun revertBillByExtractInvoice(releaseMsg: NoticeBillReleaseMsg,
                                           redInvoice: SellerInvoiceInfo,
                                           blueInvoice: SellerInvoiceInfo,
                                           sellerGroupId: Long?): MutableMap<Long, BigDecimal> {
        val bizOrderIdToAllowanceMap = mutableMapOf<Long, BigDecimal>()

        log.info("抽取发票释放业务单金额.revertBillByExtractInvoice releaseMsg ${JsonUtils.toJson(releaseMsg)}")
        log.info("revertBillByExtractInvoice redInvoice ${JsonUtils.toJson(redInvoice)} blueInvoice ${JsonUtils.toJson(blueInvoice)}")

        val billId = redInvoice.salesbillId

        if (billId == null || billId == 0L || billId == -1L) {
            // salesbillId 为 null、0 或 -1 时，发票未关联业务单
            log.info("抽取的发票没有关联匹配对应的业务单，则不处理业务单相关的金额业务逻辑.")
        } else {
            // Only a bill whose using status is USING is loaded. Any other bill behaves as if no
            // bill were linked.
            val bill = bizOrderDataService.selectOneByCondition({
                it.andSalesbillIdEqualTo(billId)
                it.andUsingStatusEqualTo(UsingStatus.USING.value())
            }, sellerGroupId)
            if (bill!=null) {
                val allowance = writeBackFillByDrawOut(bill, releaseMsg, redInvoice, blueInvoice)
                bill.run {
                    // The allowance can be BigDecimal.ZERO when writeBackFillByDrawOut skipped the
                    // bill. It is still recorded in the map.
                    bizOrderIdToAllowanceMap[salesbillId] = allowance
                    // The auto-abandon check runs after the amounts are written, so it sees the
                    // reduced issued totals.
                    abandonNoMakeAmountBill(listOf(salesbillId), bill, null, releaseMsg.batchNo, releaseMsg.invalidBizOrder)
                }

            }
        }

        return bizOrderIdToAllowanceMap
    }

    /**
     * Restores bill amounts for a red flush of an extracted invoice, or for the void of that red
     * flush. It returns the bill's allowance once the bill has been written. Paths that skip the
     * bill return ZERO without writing it. Any other operation type throws before anything is
     * changed.
     */
    private fun writeBackFillByDrawOut(bill: OrdSalesbillEntity,
                                       releaseMsg: NoticeBillReleaseMsg,
                                       redInvoiceMain: SellerInvoiceInfo,
                                       blueInvoiceMain: SellerInvoiceInfo): BigDecimal {
        // 释放的是蓝票总金额
        // return 发票对应的账期金额

        if (releaseMsg.operationType == InvoiceOperation.HC_INVOICE) {
            // For a red flush, the invoice-to-bill relation is saved before any amount check, so
            // it stays even when the branches below skip the amounts.
            issueWriteBackServiceKt.saveInvoiceAndSalesRelation(listOf(bill),
                    releaseMsg.invoiceId, releaseMsg.invoiceCode, releaseMsg.invoiceNo, releaseMsg.invoiceOrigin)
        }

        // REDUCE is the default for both directions. Only a red flush switches the freeze
        // direction to INCREASE.
        var updateType = OPERATION_2_REDUCE
        var freezeType = OPERATION_2_REDUCE

        when (releaseMsg.operationType) {
            InvoiceOperation.HC_INVOICE -> {
                updateType = OPERATION_2_REDUCE
                freezeType = OPERATION_1_INCREASE
            }
            InvoiceOperation.ABANDON_HC_INVOICE -> {
                updateType = OPERATION_2_REDUCE
            }
            else -> {
                // The exception propagates out of revertBillAndItem, so no queue message is sent
                // for this notice.
                throw RuntimeException("只处理 抽取红冲、作废红冲票 金额恢复业务.")
            }
        }
        // The allowance is read before any amount changes. It is the value returned by every path
        // that reaches the bill write.
        val allowanceNum = billMatchInvoiceService.getAllowanceNumByMatchRole(bill)
        // This branch runs for a red flush that is not released. The guard looks for the blue
        // invoice's matched row that is still NOT_RELEASE.
        if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.NOT_RELEASE && releaseMsg.operationType == InvoiceOperation.HC_INVOICE) {
            //                    2.3 页面释放不生效 -> 释放未预览，红冲的时候业务单已开具因为抽票时候没变化，所以不需要处理,
            // 此处执行 首次操作，抽取未释放，后续对同一发票的重复操作是存在的，需要处理已开具？二次是否定义释放
            val entity = queryOrdSalesbillMatchedInvoiceBy(bill.salesbillId!!, blueInvoiceMain.id, bill.sellerGroupId)
            // With no such row this counts as the first pass. The freeze amounts grow by the blue
            // amounts and the issued totals shrink by them, for example 1000 issued less blue 300
            // leaves 700 with 300 more frozen. The makeout status is not recomputed here.
            if (entity == null) {
                bill.run {
                    abandonFreezeAmountWithoutTax = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountWithoutTax, blueInvoiceMain.amountWithoutTax, freezeType)
                    abandonFreezeAmountWithTax = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountWithTax, blueInvoiceMain.amountWithTax, freezeType)
                    abandonFreezeAmountTaxAmount = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountTaxAmount, blueInvoiceMain.taxAmount, freezeType)
                    updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType)
                }
                val matchedRedInvoiceRet = updateOrdSalesbillMatchedInvoice(bill.salesbillId!!, redInvoiceMain.id, PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value(), bill.sellerGroupId)
                // Writing the notice's NOT_RELEASE type onto the blue row means a repeat of the
                // same notice finds that row in the guard above and takes the skip branch.
                val matchedBlueInvoiceRet = updateOrdSalesbillMatchedInvoice(bill.salesbillId!!, blueInvoiceMain.id, releaseMsg.preInvoiceReleaseType.value(), bill.sellerGroupId)
                log.info("writeBackFillByDrawOut case0  matchedRedInvoiceRet = $matchedRedInvoiceRet matchedBlueInvoiceRet = $matchedBlueInvoiceRet")
            } else {
                // 已处理过的蓝票，只更新红冲发票的释放类型，金额不处理
                updateOrdSalesbillMatchedInvoice(bill.salesbillId!!, redInvoiceMain.id, PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value(), bill.sellerGroupId)
                // On a repeat, only the red row's release type is written. The bill itself is
                // neither changed nor persisted.
                log.info("二次多次 红冲发票不释放 salesbillId: ${bill.salesbillId} blueInvoiceId ${blueInvoiceMain.id} reInvoiceId ${redInvoiceMain.id}")
                //不处理
                return BigDecimal.ZERO
            }
        } else if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM && releaseMsg.operationType == InvoiceOperation.HC_INVOICE) {
            //                    2.4 页面释放释放且生效 -> 释放预览，红冲的时候业务单已开具需要扣减，需要释放不预览以外的
            // 此处执行 首次操作，抽取未释放，后续对同一发票的重复操作是存在的，需要处理已开具？二次是否定义释放
            val entity = queryOrdSalesbillMatchedInvoiceBy(bill.salesbillId!!, blueInvoiceMain.id, bill.sellerGroupId)

            // If the blue row is still NOT_RELEASE, the earlier freeze is undone and the issued
            // totals are left alone. Otherwise the issued totals are reduced by the blue amounts
            // instead.
            if (entity != null) {
                freezeType = OPERATION_2_REDUCE
                //恢复 抵消
                bill.run {
                    abandonFreezeAmountWithoutTax = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountWithoutTax, blueInvoiceMain.amountWithoutTax, freezeType)
                    abandonFreezeAmountWithTax = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountWithTax, blueInvoiceMain.amountWithTax, freezeType)
                    abandonFreezeAmountTaxAmount = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountTaxAmount, blueInvoiceMain.taxAmount, freezeType)
                }
            } else {
                updateType = OPERATION_2_REDUCE
                updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType)
            }
            // The status is recomputed on the adjusted amounts, and then both matched rows are
            // moved to RELEASE_BILL_NOT_ITEM.
            updateBillStatus(bill, allowanceNum)
            val matchedRedInvoiceRet = updateOrdSalesbillMatchedInvoice(bill.salesbillId!!, redInvoiceMain.id, PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value(), bill.sellerGroupId)
            val matchedBlueInvoiceRet = updateOrdSalesbillMatchedInvoice(bill.salesbillId!!, blueInvoiceMain.id, PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM.value(), bill.sellerGroupId)
            log.info("writeBackFillByDrawOut case1  matchedRedInvoiceRet = $matchedRedInvoiceRet matchedBlueInvoiceRet = $matchedBlueInvoiceRet")
        } else if (releaseMsg.operationType == InvoiceOperation.ABANDON_HC_INVOICE) {
            // 根据蓝票和红冲票的ID 查询已匹配的业务单关系，然后做释放的处理
            val matchedInvoiceList = bizOrderMatchedInvoiceDataService.selectByCondition({
                // Rows are selected by the two invoice ids and the MatchedBill status only, with
                // no bill id in the condition.
                it.andInvoiceIdIn(mutableListOf(blueInvoiceMain.id, redInvoiceMain.id))
                it.andStatusEqualTo(BillInvoiceStatus.MatchedBill.value())
            }, bill.sellerGroupId)
            log.info("InvoiceOperation.ABANDON_HC_INVOICE matchedInvoiceList ${JsonUtils.toJson(matchedInvoiceList)}")
            // Anything other than exactly two matched rows throws, which leaves the bill untouched
            // and stops the queue message.
            if (CollectionUtils.isEmpty(matchedInvoiceList) || matchedInvoiceList.size != 2) {
                throw RuntimeException("作废 红冲票 在已匹配的 业务单关系中，找不到原来的蓝字发票、红冲发票和业务单的关系")
            } else {
                // When both rows carry release type 0, the issued totals grow back by the blue
                // amounts and the status is recomputed. The matched rows are left as they are.
                if (matchedInvoiceList[0].releaseType != null && matchedInvoiceList[0].releaseType == 0 &&
                        matchedInvoiceList[1].releaseType != null && matchedInvoiceList[1].releaseType == 0) {
                    updateType = OPERATION_1_INCREASE
                    updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType)
                    updateBillStatus(bill, allowanceNum)
                } else {
                    // The blue row is the one whose invoiceId matches the blue invoice. If neither
                    // matches, the second row is taken.
                    val matchedInvoice = if (matchedInvoiceList[0].invoiceId == blueInvoiceMain.id) matchedInvoiceList[0] else matchedInvoiceList[1]
                    val blueInvoiceReleaseType = PreInvoiceReleaseType.fromValue(matchedInvoice.releaseType)
                    when (blueInvoiceReleaseType) {
                        PreInvoiceReleaseType.NOT_RELEASE -> {
                            // A blue row that was never released returns ZERO and skips the bill
                            // write.
                            return BigDecimal.ZERO
                        }
                        PreInvoiceReleaseType.RELEASE_BILL_NOT_ITEM -> {
                            //已处理并且生效的，需要恢复预览释放状态
                            updateType = OPERATION_1_INCREASE
                            updateBillAlreadyMakeOutAmount(bill, blueInvoiceMain, updateType)
                            updateBillStatus(bill, allowanceNum)
                            // The blue row's release type is reset to 0 after its amount is
                            // restored.
                            val revertBlueMatchRet = updateOrdSalesbillMatchedInvoice(bill.salesbillId!!, blueInvoiceMain.id,
                                    0, bill.sellerGroupId)
                            log.info("revertBillByExtractInvoice  updateReleaseTypeByAbandonInvoice revertBlueMatchRet = $revertBlueMatchRet")
                        }
                        else -> {}
                    }
                }
            }
        }
        // The single persistence point for this method's amount and status changes. Only the
        // non-skipping paths reach it.
        bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(listOf(bill))
        log.info("释放业务单金额，更新业务开具状态：salesbillNo=${JsonUtils.toJson(bill)}")
        return allowanceNum
    }

    /**
     * Finds the bill's matched row for the invoice only while that row is NOT_RELEASE and
     * MatchedBill. Null therefore means either no match or a row that has already moved to another
     * release type.
     */
    private fun queryOrdSalesbillMatchedInvoiceBy(billId: Long, invoiceId: Long, sellerGroupId: Long): OrdSalesbillMatchedInvoiceEntity? {
        return bizOrderMatchedInvoiceDataService.selectOneByCondition({
            it.andSalesbillIdEqualTo(billId)
            it.andInvoiceIdEqualTo(invoiceId)
            it.andReleaseTypeEqualTo(PreInvoiceReleaseType.NOT_RELEASE.value())
            it.andStatusEqualTo(BillInvoiceStatus.MatchedBill.value())
        }, sellerGroupId)
    }

    /***
     * 校验业务单状态，确定是 未开、部分开具还是已开完
     *
     */
    private fun updateBillStatus(bill: OrdSalesbillEntity, allowanceNum: BigDecimal) {

        //1. 判断该业务单是否还有未开具的金额，如果有 则还没开具完成。
        val alreadyMakeAmountWithTax = bill.alreadyMakeAmountWithTax.abs()
        //        开票合计金额-优惠合计金额-作废冻结金额
        val amountWithTax = bill.amountWithTax
        // The absolute value keeps the comparison meaningful when discounts and frozen amounts
        // exceed the bill amount.
        val availableAmountWithTax = BillBigDecimalUtil.subtract(amountWithTax,
                BillBigDecimalUtil.add(bill.discountWithTaxTotal, bill.abandonFreezeAmountWithTax)).abs()

        // The bill counts as fully issued once issued reaches available less the allowance. For
        // example, amount 1000 less discount 50 and freeze 100 gives 850. With an allowance of 5,
        // issued of at least 845 is full.
        if (alreadyMakeAmountWithTax >= availableAmountWithTax.subtract(allowanceNum.abs()) || alreadyMakeAmountWithTax >= availableAmountWithTax.add(allowanceNum.abs())) {


            // In the fully issued case, the item statuses are written to the database at once,
            // while the bill's own flags and status are only set in memory for the caller to
            // persist.
            bill.uploadConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
            bill.receiveConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
            //已开具
            bill.makeoutStatus = BillMakeOutStatus.MAKEOUTSTATUS_2.value()

            bizOrderItemDataService.updateByConditionSelective(OrdSalesbillItemEntity().apply {
                status = BillItemStatus.INVOICED.value()
            }, {
                it.andSalesbillIdEqualTo(bill.salesbillId)
                // Only items in NORMAL or PRE_INVOICED status move to INVOICED. Items in other
                // statuses keep their status.
                it.andStatusIn(listOf(BillItemStatus.NORMAL.value(), BillItemStatus.PRE_INVOICED.value()))
            }, bill.sellerGroupId)
            log.info("更新单据明细状态为已开具：salesbillNo= ${bill.salesbillNo}")
        } else {
            // An absolute issued amount of zero means not issued. Any other amount below the
            // threshold means partly issued.
            if (BigDecimal.ZERO.compareTo(alreadyMakeAmountWithTax) == 0) {
                //未开具
                bill.makeoutStatus = BillMakeOutStatus.MAKEOUTSTATUS_0.value()
                log.info("更新单据明细状态为未开票：salesbillNo= ${bill.salesbillNo}")
            } else {
                //部分开具
                bill.makeoutStatus = BillMakeOutStatus.MAKEOUTSTATUS_1.value()
                log.info("更新单据明细状态为部分开具：salesbillNo= ${bill.salesbillNo}")
            }
            bill.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
            bill.receiveConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
            // In both non-full cases the bill's items are passed to
            // batchUpdateBillItemReturnStatusBySalesbillId right away.
            bizOrderItemDataService.batchUpdateBillItemReturnStatusBySalesbillId(bill.salesbillId, bill.sellerGroupId)

        }

    }

    /**
     * 作废抽取发票
     *  1. 抽取的发票金额及主表金额需要恢复
     */
    private fun abandonDrawInvoiceReleaseBill(releaseMsg: NoticeBillReleaseMsg, abandonInvoice: SellerInvoiceInfo, sellerGroupId: Long?) {
        // Uses the voided invoice's own salesbillId and handles only a USING bill in the seller
        // group. When none is found it returns, and the caller still refreshes the status.
        log.info("抽取发票释放业务单金额.")
        val billId = abandonInvoice.salesbillId

        if (billId == null || billId == 0L || billId == -1L) {
            // salesbillId 为 null、0 或 -1 时，发票未关联业务单
            log.info("抽取的发票没有关联匹配对应的业务单，则不处理业务单相关的金额业务逻辑.")
        } else {
            val bill = bizOrderDataService.selectOneByCondition({
                it.andSalesbillIdEqualTo(billId)
                it.andUsingStatusEqualTo(UsingStatus.USING.value())
            }, sellerGroupId)
            if (bill==null) {
                return
            }
            bill.run {
                var updateType = OPERATION_2_REDUCE
                var freezeType = OPERATION_2_REDUCE

                // Only ABANDON_INVOICE and ABANDON_RED_INVOICE switch the freeze direction to
                // INCREASE. Other operations keep both directions at REDUCE.
                when (releaseMsg.operationType) {
                    InvoiceOperation.ABANDON_INVOICE, InvoiceOperation.ABANDON_RED_INVOICE -> {
                        updateType = OPERATION_2_REDUCE
                        freezeType = OPERATION_1_INCREASE
                    }

                    else -> {
                        log.info("作抽取发票选择非蓝票或红票")
                    }
                }
                val allowanceNum = billMatchInvoiceService.getAllowanceNumByMatchRole(bill)
                log.info("salesbillNo: ${bill.salesbillNo} allowanceNum: $allowanceNum")
                // Freeze amounts change only when the notice is NOT_RELEASE and is one of those
                // two operations. Both branches add the invoice amounts the same way.
                if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.NOT_RELEASE &&
                        releaseMsg.operationType == InvoiceOperation.ABANDON_INVOICE) {
                    bill.apply {
                        abandonFreezeAmountWithoutTax = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountWithoutTax, abandonInvoice.amountWithoutTax, freezeType)
                        abandonFreezeAmountWithTax = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountWithTax, abandonInvoice.amountWithTax, freezeType)
                        abandonFreezeAmountTaxAmount = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountTaxAmount, abandonInvoice.taxAmount, freezeType)
                    }

                    
                } else if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.NOT_RELEASE &&
                        releaseMsg.operationType == InvoiceOperation.ABANDON_RED_INVOICE) {
                    bill.apply {
                        abandonFreezeAmountWithoutTax = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountWithoutTax, abandonInvoice.amountWithoutTax, freezeType)
                        abandonFreezeAmountWithTax = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountWithTax, abandonInvoice.amountWithTax, freezeType)
                        abandonFreezeAmountTaxAmount = issueWriteBackServiceKt.updateAmountBy(abandonFreezeAmountTaxAmount, abandonInvoice.taxAmount, freezeType)
                    }
                }

                log.info("作废抽取发票被匹配业务单更新前金额 ${JsonUtils.toJson(bill)} freezeType $freezeType")
                // updateType is REDUCE on every path, so the issued totals always drop by the
                // invoice amounts, for example 800 issued less a 200 invoice leaves 600.
                updateBillAlreadyMakeOutAmount(this, abandonInvoice, updateType)
                log.info("作废抽取发票被匹配业务单更新后金额 ${JsonUtils.toJson(bill)} freezeType $freezeType")
                // For a NOT_RELEASE notice the bill keeps its current makeout status and flags.
                // Only the amounts change.
                if (releaseMsg.preInvoiceReleaseType != PreInvoiceReleaseType.NOT_RELEASE) {
                    updateBillStatus(bill, allowanceNum)
                }
                bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(listOf(bill))

                val updateEntity = OrdSalesbillMatchedInvoiceEntity()
                // The matched row takes the notice's release type, which is what later red-flush
                // notices check for this invoice.
                updateEntity.releaseType = releaseMsg.preInvoiceReleaseType.value()

                val matchedInvoiceRet = bizOrderMatchedInvoiceDataService.updateByConditionSelective(updateEntity, {
                    it.andSalesbillIdEqualTo(bill.salesbillId)
                    it.andInvoiceIdEqualTo(abandonInvoice.id)
                    it.andStatusEqualTo(1)
                }, bill.sellerGroupId)
                log.info("作废抽取发票更新业务单matchedInvoiceRet = $matchedInvoiceRet releaseMsg = ${JsonUtils.toJson(releaseMsg)} ")

                // The bill is offered for auto-abandon only after it has been persisted.
                abandonNoMakeAmountBill(listOf(this.salesbillId), this, null, releaseMsg.batchNo, releaseMsg.invalidBizOrder)
            }

        }
    }

    /**
     * Auto-abandons bills left with no net issued amount. Exceptions are caught and logged, so
     * this method does not throw to its callers. logResponse holds the outcome that the finally
     * block logs. It stops early when the bill is null, when invalidBizOrder is false (null
     * carries on), or when no configuration with abandonNoMakeAmountBill set can be found.
     */
    private fun abandonNoMakeAmountBill(billIdList: List<Long?>, bill: OrdSalesbillEntity?, sysConfig: SysConfigExtBean?,
                                        batchNo: Long?, invalidBizOrder: Boolean?) {

        var logResponse: Response<*> = Response.failed<Boolean>("传入业务单 对象为空")
        val billIds = mutableListOf<Long?>()
        val autoIdSet = mutableSetOf<Long?>()
        try {

            if (bill == null) {
                return
            }

            // 自动作废业务单
            if (invalidBizOrder != null && invalidBizOrder != true) {
                // 非作废蓝票的情况
                log.info("abandonNoMakeAmountBill,invalidBizOrder:{},billIdList:{}", invalidBizOrder, JsonUtils.toJson(billIdList))
                return
            }


            // A non-null sysConfig skips the lookup, and its abandonNoMakeAmountBill flag is not
            // checked here.
            if (sysConfig == null) {
                val configRequestModel = ConfigRequestModel()
                // The config request takes whichever properties the bill shares with
                // ConfigRequestModel.
                BeanUtils.copyProperties(bill, configRequestModel)
                val sysInfoConfig = metadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE)

                if (sysInfoConfig == null || !sysInfoConfig.abandonNoMakeAmountBill) {
                    logResponse = Response.failed<Boolean>("未获取到系统配置!请求：${JSON.toJSON(configRequestModel)}")
                    return
                }
            }


            // A positive batch number pulls in the origin bill ids of every relation row in that
            // batch, so a combined batch is judged as a whole.
            if (batchNo != null && batchNo > 0L) {
                // 查询同一批的组合单信息
                val relationExample = OrdAutoSalesbillItemRalationExample()
                relationExample.createCriteria().andBatchNoEqualTo(batchNo)
                val list = ordAutoSalesbillItemRalationDao.selectByExample(relationExample)
                if (list != null) {
                    autoIdSet.addAll(list.mapNotNull { it.originSalesBillId })
                }
            }
            // The set removes ids that appear both in the batch and in billIdList.
            autoIdSet.addAll(billIdList)
            val list = bizOrderDataService.selectBySalesbillIdList(autoIdSet.toList(), bill.sellerGroupId)

            // Keeps a bill only if its price method is WITH_PRICE or WITHOUT_PRICE and its
            // matching issued amount is zero or equal in size to its frozen amount. For example,
            // 300 issued with -300 frozen is kept, while 300 issued with 100 frozen is dropped.
            val filtered = list.filter { out ->
                if (out == null || out.priceMethod == null) {
                    return@filter false
                }


                val priceMethod = out.priceMethod
                if (priceMethod != PriceMethodTypeEnum.WITH_PRICE.value && priceMethod != PriceMethodTypeEnum.WITHOUT_PRICE.value) {
                    return@filter false
                }

                var alreadyMakeAmount = BigDecimal.ONE.negate()
                var abandonFreezeAmount = BigDecimal.ONE.negate()

                if (priceMethod == PriceMethodTypeEnum.WITH_PRICE.value) {
                    alreadyMakeAmount = out.alreadyMakeAmountWithTax
                    abandonFreezeAmount = out.abandonFreezeAmountWithTax
                } else if (priceMethod == PriceMethodTypeEnum.WITHOUT_PRICE.value) {
                    alreadyMakeAmount = out.alreadyMakeAmountWithoutTax
                    abandonFreezeAmount = out.abandonFreezeAmountWithoutTax
                }

                if (alreadyMakeAmount.compareTo(BigDecimal.ZERO) == 0) {
                    // 过滤掉没有蓝字发票的数据
                    return@filter true
                }
                val subtract = alreadyMakeAmount.abs().subtract(abandonFreezeAmount.abs())
                log.info("无有效蓝票自动作废业务单billNo:{},alreadyMakeAmount:{},abandonFreezeAmount:{}", out.salesbillNo, alreadyMakeAmount, abandonFreezeAmount)
                return@filter alreadyMakeAmount.compareTo(BigDecimal.ZERO) == 0 || subtract.compareTo(BigDecimal.ZERO) == 0
            }


            // 过滤掉 抵消后如果还有已开具金额的数据
            val needBillIds = filtered.mapNotNull { it.salesbillId }
            if (CollectionUtils.isEmpty(needBillIds)) {
                logResponse = Response.failed<Boolean>("过滤后 符合条件的为空")
                return
            }

            // All or nothing: when the number of qualifying bills differs from the number of
            // candidate ids, nothing is abandoned. For example, a batch of three with two
            // qualifying bills stops here.
            if (CollectionUtils.isNotEmpty(autoIdSet) && autoIdSet.size != needBillIds.size) {
                logResponse = Response.failed<Boolean>("自动组合:${JSON.toJSON(autoIdSet)}本次满足:${JSON.toJSON(needBillIds)}")
                return
            }


            //获取账单的groupId
            val userInfo = UserInfo().apply {
                userId = bill.updateUser
                // AP bills run under the purchaser group and all other bills under the seller
                // group. A null group becomes 0.
                groupId = if (BusinessBillType.AP.value.equals(bill.businessBillType, ignoreCase = true)) {
                    bill.purchaserGroupId ?: 0
                } else {
                    bill.sellerGroupId ?: 0
                }
            }
            // The abandon call runs as the bill's last updater in the chosen group.
            userInfoHolder.put(userInfo)
            logResponse = billOperationHelper.abandonBillByIdNoPermissions(needBillIds, bill.businessBillType, bill.sellerGroupId
                    ?: 0, "自动作废业务单")

            // Ids are recorded only after the abandon call returns, so the finally log shows an
            // empty list for any earlier exit.
            billIds.addAll(needBillIds)
        } catch (e: Exception) {
            log.error("自动作废业务单 异常 ${billIdList} ${e.printStackTrace()}")
            logResponse = Response.failed<Boolean>("自动作废业务单 异常")
        } finally {
            // This also runs on the early returns above, so the holder is cleared even when
            // nothing was put into it.
            this.userInfoHolder.clearContext()
            log.info("自动作废业务单 原单: $autoIdSet 实际作废单号: $billIds 作废结果:${JSON.toJSON(logResponse)}")
        }
    }


    /**
     * Sets only releaseType on matched rows for the bill and invoice that have status 1, and
     * returns the Int that the data service's update gives back.
     */
    private fun updateOrdSalesbillMatchedInvoice(billId: Long, invoiceId: Long, releaseType: Int, sellerGroupId: Long): Int {
        val updateEntity = OrdSalesbillMatchedInvoiceEntity()
        updateEntity.releaseType = releaseType

        return bizOrderMatchedInvoiceDataService.updateByConditionSelective(updateEntity, {
            it.andSalesbillIdEqualTo(billId)
            it.andInvoiceIdEqualTo(invoiceId)
            it.andStatusEqualTo(1)
        }, sellerGroupId)
    }
}
