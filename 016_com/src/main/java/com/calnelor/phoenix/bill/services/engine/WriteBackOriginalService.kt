/*
 * Writes invoicing results back onto sales bills and their line items. Both entry points turn an
 * incoming message into a DirectWriteBack that records which invoice operation happened and how
 * the pre-invoice is released. They pass it, with the caller's user, to handleWriteBackOriginal.
 * That method reduces the pair to three instructions: change the issued totals, change the
 * abandon-freeze totals, and set the endpoint issued flag. It then works through the split bills
 * in chunks of 500: it flags their endpoints, adjusts each root line item by its endpoints' net
 * amounts, and recomputes every touched bill header from all of its items.
 */
package com.calnelor.phoenix.bill.services.engine

import com.calnelor.bizorder.common.InvoiceOperated
import com.calnelor.bizorder.common.ReleaseWay
import com.calnelor.bizorder.data.DirectWriteBack
import com.calnelor.phoenix.bill.converters.AdapterToBizorderMapper
import com.calnelor.phoenix.bill.core.utils.JsonUtils
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderEndpointService
import com.calnelor.phoenix.bill.services.impl.IssueWriteBackServiceImplKt
import com.calnelor.phoenix.bill.services.impl.discount.nullToZero
import com.calnelor.seller.invoice.client.model.InvoiceOperation
import com.calnelor.seller.invoice.client.model.NoticeBillMsg
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.spring.domain.UserInfoHolder

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service

/**
 * Spring service whose collaborators arrive through the constructor; the mapper builds
 * DirectWriteBack objects, and the endpoint, item and bill data services do all reads and writes,
 * each call scoped by the user's groupId.
 */
@Service
class WriteBackOriginalService(
    val adapterMapper: AdapterToBizorderMapper,
    val bizorderEndpointService: BizorderEndpointService,
    val bizOrderItemDataService: BizOrderItemDataService,
    val bizOrderDataService: BizOrderDataService,
    val userInfoHolder: UserInfoHolder<UserInfo>,
    val issueWriteBackServiceKt: IssueWriteBackServiceImplKt
) {

    val logger: Logger = LoggerFactory.getLogger(WriteBackOriginalService::class.java)

    /**
     * Forward path for a normal issue: the write-back is always marked ISSUED with the RELEASE
     * way, so handleWriteBackOriginal adds the line amounts to the issued totals and sets the
     * endpoints' issued flag to 1. The user comes from userInfoHolder rather than from a
     * parameter.
     */
    fun writeBackOriginal(noticeBillMsg: NoticeBillMsg, headers: Map<String, Any>) {
        logger.info("直连开票回写原单批次好:{},{}", noticeBillMsg.batchNo, noticeBillMsg.redLetterNumber)
        val userInfo = userInfoHolder.get()
        val directWriterBack = adapterMapper.toWriterBack(noticeBillMsg)
        val invoiceDetails = adapterMapper.toInvoiceDetails(noticeBillMsg.detailInfoList)
        // These details carry the headerId/detailId pairs that handleWriteBackOriginal groups by;
        // both must be non-null there or its !! calls throw.
        directWriterBack.writeBackDetails = invoiceDetails
        directWriterBack.invoiceOperated = InvoiceOperated.ISSUED.code
        directWriterBack.releaseWay = ReleaseWay.RELEASE.code
        directWriterBack.redLetterNumber = noticeBillMsg.redLetterNumber
        handleWriteBackOriginal(directWriterBack, userInfo)
    }

    /**
     * Reverse path for voids and reversals. The operation type and the pre-invoice release type
     * are each translated into the codes handleWriteBackOriginal switches on; an unlisted value
     * throws before anything is written.
     */
    fun writerBack(releaseMsg: NoticeBillReleaseMsg, userInfo: UserInfo, headers: Map<String, Any>) {
        logger.info("逆流程回写原单批次好:{},{}", JsonUtils.writeObjectToFastJson(releaseMsg), JsonUtils.writeObjectToFastJson(headers))
        // 写回bizorder
        val directWriterBack = adapterMapper.toWriterBack(releaseMsg)
        val invoiceDetails = adapterMapper.toInvoiceDetails(releaseMsg.detailInfoList)
        // Only four operations are accepted: voiding a blue, red or reversal invoice, and issuing
        // a reversal; error() raises IllegalStateException for any other value.
        val invoiceOperated = when (releaseMsg.operationType) {
            InvoiceOperation.ABANDON_INVOICE -> InvoiceOperated.INVALID_BLUE_INVOICE.code
            InvoiceOperation.ABANDON_RED_INVOICE -> InvoiceOperated.INVALID_RED_INVOICE.code
            InvoiceOperation.ABANDON_HC_INVOICE -> InvoiceOperated.INVALID_REVERSE_INVOICE.code
            InvoiceOperation.HC_INVOICE -> InvoiceOperated.REVERSE_INVOICE.code
            else -> {
                error("不支持的操作类型,${releaseMsg.operationType}")
            }
        }
        directWriterBack.invoiceOperated = invoiceOperated
        directWriterBack.writeBackDetails = invoiceDetails
        // NOT_RELEASE maps to FROZEN, the only way that can move amounts into the abandon-freeze
        // totals; RELEASE and RELEASE_TO_BIZORDER take the same branch later.
        val releaseWay = when (releaseMsg.preInvoiceReleaseType) {
            PreInvoiceReleaseType.RELEASE -> ReleaseWay.RELEASE.code
            PreInvoiceReleaseType.NOT_RELEASE -> ReleaseWay.FROZEN.code
            PreInvoiceReleaseType.RELEASE_BILL -> ReleaseWay.RELEASE_TO_BIZORDER.code
            else -> throw RuntimeException("无效释放类型!")
        }
        directWriterBack.releaseWay = releaseWay
        handleWriteBackOriginal(directWriterBack, userInfo)
    }

    /**
     * Amounts are applied as deltas to the stored item totals, so handling the same write-back
     * twice applies them twice, while header totals are recomputed from the items each time. A
     * null writeBackDetails throws before any write.
     */
    fun handleWriteBackOriginal(directWriterBack: DirectWriteBack, userInfo: UserInfo) {
        // 1-新增  2-取消最新一条  3-保持不变
        var updateType = 0
        // With these defaults of 3 (keep) and a null isReverse, a release way matching neither
        // branch changes no amounts or flags, yet item statuses are still recomputed and headers
        // still rewritten.
        updateType = 3
        // 1-新增  2-取消最新一条  3-保持不变
        var freezeType = 0
        freezeType = 3
        // true-反冲  false-反冲撤销   null-不处理
        var isReverse: Boolean? = null
        // 根据开票请求，计算出更新类型，
        when (directWriterBack.releaseWay) {
            // A frozen release cancels the latest issued amount, except voiding a reversal, which
            // adds it back. Voiding a blue or red invoice, or
            // reversing one, also adds the amount to the abandon-freeze totals.
            ReleaseWay.FROZEN.code -> {
                // Set before the inner switch, so an ISSUED or unlisted operation under FROZEN
                // still subtracts the issued amounts while leaving endpoint flags alone.
                updateType = 2
                when (directWriterBack.invoiceOperated) {
                    InvoiceOperated.ISSUED.code -> {
                    }
                    InvoiceOperated.INVALID_BLUE_INVOICE.code, InvoiceOperated.INVALID_RED_INVOICE.code -> {
                        freezeType = 1
                        isReverse = null
                    }
                    InvoiceOperated.REVERSE_INVOICE.code -> {
                        freezeType = 1
                        isReverse = null
                    }
                    InvoiceOperated.INVALID_REVERSE_INVOICE.code -> {
                        updateType = 1
                        freezeType = 3
                        // False later writes issued = 1 onto the endpoints, marking them issued
                        // again.
                        isReverse = false
                    }
                }
            }
            // Worked case: an ISSUED message gives updateType 1 and isReverse false, so the net
            // amount is added and endpoints become issued = 1; a void or a reversal gives 2 and
            // true, so the amount is subtracted and endpoints reset to issued = 0.
            ReleaseWay.RELEASE.code, ReleaseWay.RELEASE_TO_BIZORDER.code -> {
                // 已开金额更新，冻结已开金额未变
                freezeType = 3
                when (directWriterBack.invoiceOperated) {
                    InvoiceOperated.ISSUED.code -> {
                        updateType = 1
                        isReverse = false
                    }
                    InvoiceOperated.INVALID_BLUE_INVOICE.code -> {
                        updateType = 2
                        isReverse = true
                    }
                    InvoiceOperated.INVALID_RED_INVOICE.code -> {
                        updateType = 2
                        isReverse = true
                    }
                    InvoiceOperated.REVERSE_INVOICE.code -> {
                        updateType = 2
                        isReverse = true
                    }
                    InvoiceOperated.INVALID_REVERSE_INVOICE.code -> {
                        updateType = 1
                        isReverse = false
                    }
                }
            }
        }
        // 分状态处理
        val writeBackDetails = directWriterBack.writeBackDetails
        // A null headerId or detailId in any detail throws NullPointerException here or on the
        // next statement.
        val headerIds = writeBackDetails!!.map { it.headerId!! }.distinct()
        // Example: details (A,1), (A,2), (B,7) give A→[1,2] and B→[7]; repeated detail ids within
        // a bill are kept.
        val detailIdsByBizorderId = writeBackDetails.groupBy { it.headerId!! }.mapValues { items ->
            items.value.map { it.detailId!! }
        }
        // 一批全是真票/虚票
        val divideInvoiceBizorders = bizOrderDataService.selectBySalesbillIdList(headerIds, userInfo.groupId).filter { (it.generation ?: 0) > 0 }
        // Only bills with generation above 0 (null counts as 0) go on; detail ids of the other
        // bills in the message are not written back.
        val diverdBizoirderIds = divideInvoiceBizorders.map { it.salesbillId }
        // Bills are handled 500 at a time to bound the id lists in each query; every chunk runs
        // its own flag, item and header cycle.
        diverdBizoirderIds.chunked(500).forEach {
            // 批量这些批号下所有的明细ID
            val totalDetailIds = arrayListOf<Long>()
            it.forEach {
                // Each salesbillId came from the headerIds query, so its entry exists; the detail
                // ids of all bills in the chunk are pooled into one list.
                totalDetailIds.addAll(detailIdsByBizorderId[it]!!)
            }
            // Runs only when isReverse is set: true writes issued = 0 and false writes issued = 1
            // onto active endpoints whose bill id is in the chunk and whose detail id is in the
            // pooled list.
            isReverse?.let { rev ->
                val record = BizorderEndpointEntity()
                if (rev) {
                    record.issued = 0
                } else {
                    record.issued = 1
                }
                bizorderEndpointService.updateByConditionSelective(record, {
                    criteria -> criteria.andActiveBizorderIdIn(it).andActiveBizorderDetailIdIn(totalDetailIds)
                }, userInfo.groupId)
            }

            // 查询出来所有拆票后的明细
            val endPoints = bizorderEndpointService.selectByCondition({
                criteria -> criteria.andActiveBizorderIdIn(it).andActiveBizorderDetailIdIn(totalDetailIds)
            }, userInfo.groupId)
            // Endpoints are read after the flag update with the same criteria, so their issued
            // values already reflect this write-back; they are grouped by the root line item they
            // were split from.
            val endPointByRootDetailIdMap = endPoints.groupBy { it.rootBizorderDetailId }
            // Root ids repeat once per endpoint; the root bill ids later choose which headers are
            // re-summarized.
            val rootDetailIds = endPoints.map { it.rootBizorderDetailId!! }
            val rootHeaderIds = endPoints.map { it.rootBizorderId!! }
            // Loads the root line items, which hold the running totals that get the deltas, rather
            // than the endpoints themselves.
            val details =
                bizOrderItemDataService.selectByCondition({ it.andSalesbillItemIdIn(rootDetailIds) }, userInfo.groupId)
            // 回写明细
            val updateRecords = details.map { detail ->
                val endpoints = endPointByRootDetailIdMap[detail.salesbillItemId]!!
                // Each endpoint applies its own net amount: amount minus included discount minus
                // excluded discount, with a null amount or included discount read as zero.
                // Example: gross 100, included 10, excluded 5 gives 85, so with updateType 1
                // alreadyAmountWithTax goes from 200 to 285; two such endpoints would add 170.
                endpoints.forEach { endpoint ->
                    when (updateType) {
                        // 1-新增  2-取消最新一条  3-保持不变
                        1 -> {
                            // 已开含税金额
                            detail.alreadyAmountWithTax = nullToZero(detail.alreadyAmountWithTax) +
                                    (nullToZero(endpoint.grossAmount) -
                                            nullToZero(endpoint.grossIncludedDiscount) -
                                            endpoint.grossExcludedDiscount)
                            // 已开不含税金额
                            detail.alreadyAmountWithoutTax =
                                nullToZero(detail.alreadyAmountWithoutTax) +
                                        (nullToZero(endpoint.netAmount) -
                                                nullToZero(endpoint.netIncludedDiscount) -
                                                endpoint.netExcludedDiscount)
                            // 已开税额
                            detail.alreadyTaxAmount = nullToZero(detail.alreadyTaxAmount) +
                                    (nullToZero(endpoint.taxAmount) -
                                            nullToZero(endpoint.taxIncludedDiscount) -
                                            endpoint.taxExcludedDiscount)
                        }
                        // Mirror of case 1: the same net amounts are subtracted, with no floor at
                        // zero.
                        2 -> {
                            // 已开含税金额
                            detail.alreadyAmountWithTax = nullToZero(detail.alreadyAmountWithTax) -
                                    (nullToZero(endpoint.grossAmount) -
                                            nullToZero(endpoint.grossIncludedDiscount) -
                                            endpoint.grossExcludedDiscount)
                            // 已开不含税金额
                            detail.alreadyAmountWithoutTax =
                                nullToZero(detail.alreadyAmountWithoutTax) -
                                        (nullToZero(endpoint.netAmount) -
                                                nullToZero(endpoint.netIncludedDiscount) -
                                                endpoint.netExcludedDiscount)
                            // 已开税额
                            detail.alreadyTaxAmount = nullToZero(detail.alreadyTaxAmount) -
                                    (nullToZero(endpoint.taxAmount) -
                                            nullToZero(endpoint.taxIncludedDiscount) -
                                            endpoint.taxExcludedDiscount)
                        }
                        3 -> {
                        }
                    }
                    when (freezeType) {
                        // 1-新增  2-取消最新一条  3-保持不变
                        1 -> {
                            // Adds the same three net amounts to the abandon-freeze totals,
                            // independent of the issued branch; under FROZEN a voided invoice thus
                            // leaves the issued totals and enters the frozen totals in one pass.
                            detail.abandonFreezeAmountWithTax =
                                nullToZero(detail.abandonFreezeAmountWithTax) +
                                        (nullToZero(endpoint.grossAmount) -
                                                nullToZero(endpoint.grossIncludedDiscount) -
                                                endpoint.grossExcludedDiscount)
                            detail.abandonFreezeAmountWithoutTax =
                                nullToZero(detail.abandonFreezeAmountWithoutTax) +
                                        (nullToZero(endpoint.netAmount) -
                                                nullToZero(endpoint.netIncludedDiscount) -
                                                endpoint.netExcludedDiscount)
                            detail.abandonFreezeAmountTaxAmount =
                                nullToZero(detail.abandonFreezeAmountTaxAmount) +
                                        (nullToZero(endpoint.taxAmount) -
                                                nullToZero(endpoint.taxIncludedDiscount) -
                                                endpoint.taxExcludedDiscount)
                        }
                        2 -> {
                            detail.abandonFreezeAmountWithTax =
                                nullToZero(detail.abandonFreezeAmountWithTax) -
                                        (nullToZero(endpoint.grossAmount) -
                                                nullToZero(endpoint.grossIncludedDiscount) -
                                                endpoint.grossExcludedDiscount)
                            detail.abandonFreezeAmountWithoutTax =
                                nullToZero(detail.abandonFreezeAmountWithoutTax) -
                                        (nullToZero(endpoint.netAmount) -
                                                nullToZero(endpoint.netIncludedDiscount) -
                                                endpoint.netExcludedDiscount)
                            detail.abandonFreezeAmountTaxAmount =
                                nullToZero(detail.abandonFreezeAmountTaxAmount) -
                                        (nullToZero(endpoint.taxAmount) -
                                                nullToZero(endpoint.taxIncludedDiscount) -
                                                endpoint.taxExcludedDiscount)
                        }
                        3 -> {
                        }
                    }
                }
                // Status 3 only when every endpoint of this item now has issued = 1; an item with
                // one endpoint at 1 and another at 0 gets status 1.
                detail.status = if (endpoints.all { it.issued == 1 }) {
                    3
                } else {
                    1
                }
                // A fresh entity carries the recomputed totals and status plus identifying and
                // quantity/amount fields copied from the loaded row, so updateBatch receives just
                // these values.
                val entity = OrdSalesbillItemEntity()
                entity.alreadyAmountWithTax = detail.alreadyAmountWithTax
                entity.alreadyAmountWithoutTax = detail.alreadyAmountWithoutTax
                entity.alreadyTaxAmount = detail.alreadyTaxAmount
                entity.abandonFreezeAmountWithTax = detail.abandonFreezeAmountWithTax
                entity.abandonFreezeAmountWithoutTax = detail.abandonFreezeAmountWithoutTax
                entity.abandonFreezeAmountTaxAmount = detail.abandonFreezeAmountTaxAmount
                entity.status = detail.status
                entity.sellerTenantId = detail.sellerTenantId
                entity.salesbillItemId = detail.salesbillItemId
                entity.ruleId = detail.ruleId
                entity.batchNo = detail.batchNo
                entity.quantity = detail.quantity
                entity.amountWithTax = detail.amountWithTax
                entity.amountWithoutTax = detail.amountWithoutTax
                entity.taxAmount = detail.taxAmount
                entity
            }
            // This batch update must finish before the summary query below, which reads the new
            // totals and statuses back.
            bizOrderItemDataService.updateBatch(updateRecords, userInfo.groupId)

            // 汇总汇总表
            bizOrderItemDataService.selectByCondition({ it.andSalesbillIdIn(rootHeaderIds) }, userInfo.groupId)
                .groupBy { it.salesbillId }
                .map { (headerId, items) ->
                    val record = OrdSalesbillEntity()
                    // A header gets makeout 2 and upload flag 5 only if all its items, including
                    // ones this write-back did not touch, have status 3; otherwise 0 and 4.
                    if (items.all { it.status == 3 }) {
                        record.makeoutStatus = 2
                        record.uploadConfirmFlag = 5
                    } else {
                        record.makeoutStatus = 0
                        record.uploadConfirmFlag = 4
                    }
                    // Sums every item of the bill, not only the changed ones, so header totals are
                    // rebuilt rather than adjusted; nulls count as zero. Example: items issued at
                    // 85 and 15 give alreadyMakeAmountWithTax 100.
                    items.fold(record, { acc, item ->
                        acc.alreadyMakeAmountWithTax = nullToZero(acc.alreadyMakeAmountWithTax) + nullToZero(item.alreadyAmountWithTax)
                        acc.alreadyMakeAmountWithoutTax = nullToZero(acc.alreadyMakeAmountWithoutTax) + nullToZero(item.alreadyAmountWithoutTax)
                        acc.alreadyMakeAmountTaxAmount = nullToZero(acc.alreadyMakeAmountTaxAmount) + nullToZero(item.alreadyTaxAmount)
                        acc.abandonFreezeAmountWithTax = nullToZero(acc.abandonFreezeAmountWithTax) + nullToZero(item.abandonFreezeAmountWithTax)
                        acc.abandonFreezeAmountWithoutTax = nullToZero(acc.abandonFreezeAmountWithoutTax) + nullToZero(item.abandonFreezeAmountWithoutTax)
                        acc.abandonFreezeAmountTaxAmount = nullToZero(acc.abandonFreezeAmountTaxAmount) + nullToZero(item.abandonFreezeAmountTaxAmount)
                        acc
                    })
                            .also { record ->
                                record.salesbillId = headerId
                                // Seller group and seller tenant are both set from
                                // userInfo.groupId, and receiveConfirmFlag is 4 for every header
                                // written here.
                                record.sellerGroupId = userInfo.groupId
                                record.sellerTenantId = userInfo.groupId
                                record.receiveConfirmFlag=4
                            }
                }.let {
                    // One batch update per chunk writes all recomputed headers.
                    bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(it)
                }
        }
    }
}
