package com.calnelor.phoenix.bill.services.impl

import com.google.common.collect.Lists
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService
import io.geewit.web.utils.JsonUtils
import java.math.BigDecimal
import java.util.function.Consumer
import org.apache.commons.collections4.CollectionUtils
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Service

/**
 * 重新构建业务订单开票状态；回写业务订单开票状态
 */
@Service
open class IssueWriteBackServiceImplKt(
    private val bizOrderDataService: BizOrderDataService,
    private val bizorderMatchedInvoiceDataService: BizOrderMatchedInvoiceDataService,
    private val ordNotusingBillAndInvoiceRelationsDao: OrdNotusingBillAndInvoiceRelationsDao
) : IssueWriteBackServiceKt {

    private val log = LoggerFactory.getLogger(IssueWriteBackServiceImplKt::class.java)

    /**
     * 查询订单下有效的发票匹配关系
     * 有效：状态为已匹配、opType不等于0并且金额合计不等于0
     */
    private fun getValidOrdMatchBillIds (updateBizOrderIds: List<Long>, sellerGroupId: Long?): List<Long> {
        val ordMatchBillIds : ArrayList<Long> = ArrayList()
        val validOrdMatchInvoices = bizorderMatchedInvoiceDataService.selectByCondition({criteria -> criteria.andSalesbillIdIn(updateBizOrderIds)
                .andStatusEqualTo(BillInvoiceStatus.MatchedBill.value())
                .andOpTypeNotEqualTo(0)}, sellerGroupId)
        // Amounts are summed per order, ignoring nulls. An order whose amounts are all null gets a
        // null sum and is left out.
        validOrdMatchInvoices.groupBy ({ matchInvoice -> matchInvoice.salesbillId }) { matchInvoice ->matchInvoice.amountWithTax}.forEach { (key: Long, valueList: List<BigDecimal?>) ->
            // 金额合计
            val sumCount: BigDecimal? = valueList.filterNotNull().takeIf { it.isNotEmpty() }?.reduce { acc, amount -> acc.add(amount) }
            // compareTo ignores scale, so 0.00 counts as zero. Amounts that cancel out, such as
            // 100 and −100, also leave the order out.
            if (sumCount != null  && BigDecimal.ZERO.compareTo(sumCount) != 0) {
                ordMatchBillIds.add(key)
            }
        }
        return ordMatchBillIds
    }

    /**
     * 查询订单下有效的无票匹配关系
     * 有效：status = 1 并且金额合计不等于0
     */
    private fun getValidOrdNotusingBillIds (updateBizOrderIds: List<Long>): List<Long> {
        val ordMatchBillIds : ArrayList<Long> = ArrayList()
        val example = OrdNotusingBillAndInvoiceRelationsExample()
        example.createCriteria().andSalesbillIdIn(updateBizOrderIds).andStatusEqualTo(1)
        val validOrdNotUsingInvoices = ordNotusingBillAndInvoiceRelationsDao.selectByExample(example)
        // Same per-order summing as for matched invoices, over billMatchedAmountWithTax.
        validOrdNotUsingInvoices.groupBy({validOrdInvoice -> validOrdInvoice.salesbillId }){validOrdInvoice-> validOrdInvoice.billMatchedAmountWithTax}.forEach { (key: Long, valueList: List<BigDecimal?>) ->
            // 金额合计
            val sumCount: BigDecimal? = valueList.filterNotNull().takeIf { it.isNotEmpty() }?.reduce { acc, amount -> acc.add(amount) }
            if (sumCount != null && BigDecimal.ZERO.compareTo(sumCount) != 0) {
                ordMatchBillIds.add(key)
            }
        }
        return ordMatchBillIds
    }

    /**
     * 回写业务订单的开票状态
     */
    open override fun updateBizOrderMakeOutStatus (issueStatusMap: Map<Long, BizOrderMakeOutStatusEnum?>, sellerGroupId: Long?) {
        // An empty map issues no update.
        if (issueStatusMap.isEmpty()) {
            return
        }
        //过滤出值不为空的Map
        val destination = issueStatusMap.filter { it.value != null }
        // Each distinct status gets one bulk update over all its order ids. Null-valued entries
        // were removed above, so the ?: fallback is never taken.
        destination.entries.groupBy({ it.value }, { it.key }).forEach { (stateEnum, idList) ->
            val update = OrdSalesbillEntity()
            update.makeoutStatus = stateEnum?.value ?: update.makeoutStatus
            log.info("对账再次回写业务单开票状态 " + update.makeoutStatus)
            // NORMAL and NORMAL_WITH_ISSUE map to WAITING_MAKE_INVOICE, and ISSUE maps to
            // ALREADY_MAKE. Any other status leaves uploadConfirmFlag unassigned.
            if (update.makeoutStatus == BizOrderMakeOutStatusEnum.NORMAL.value) {
                update.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
            } else if (update.makeoutStatus == BizOrderMakeOutStatusEnum.ISSUE.value) {
                update.uploadConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
            } else if(update.makeoutStatus == BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.value){
                log.info("更新状态tab到未开票")
                update.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
            }
            bizOrderDataService.updateByConditionSelective(update, { criteria -> criteria.andSalesbillIdIn(idList) }, sellerGroupId)
        }
    }

    /**
     * 重新构建业务订单开票状态；回写业务订单开票状态
     */
    open override fun queryAndUpdateBizOrderMakeOutStatus (bizOrderIds: List<Long>, sellerGroupId: Long?) {
        log.info("queryAndUpdateBizOrderMakeOutStatus: $bizOrderIds")
        val start = System.currentTimeMillis()
        val bizOrderIdMakeOutStatusMap = queryBizOrderMakeOutStatus(bizOrderIds, sellerGroupId)
        updateBizOrderMakeOutStatus(bizOrderIdMakeOutStatusMap, sellerGroupId)
        val time = System.currentTimeMillis() - start
        log.info("queryAndUpdateBizOrderMakeOutStatus time: $time ms")
    }

    override fun queryAndUpdateBizOrderMakeOutStatus(bizOrderIds: List<Long>, allowanceMap: Map<Long, BigDecimal?>?, sellerGroupId: Long?) {
        log.info("queryAndUpdateBizOrderMakeOutStatus 容差处理场景 : $bizOrderIds $allowanceMap" )
        val start = System.currentTimeMillis()
        // The plain recomputation runs first, so this pass can then overwrite its result with
        // ISSUE for orders within tolerance. Swapping the order would let the recomputation undo
        // ISSUE.
        queryAndUpdateBizOrderMakeOutStatus(bizOrderIds, sellerGroupId)
        //容差时，直接校验时要考虑进去，bizOrderId -> issueStatus(null 跳过处理),容差处理场景
        val bizOrderIdMakeOutStatusMap: MutableMap<Long, BizOrderMakeOutStatusEnum?> = LinkedHashMap<Long, BizOrderMakeOutStatusEnum?>()
        // Null allowances and orders not found are skipped. Orders outside the allowance keep the
        // status written by the first pass.
        allowanceMap?.forEach { (bizOrderId: Long, allowance: BigDecimal?) ->
            if (allowance != null) {
                val orderDetail: OrdSalesbillEntity? = bizOrderDataService.selectBySalesbillId(bizOrderId, sellerGroupId)
                orderDetail?.let { entity ->
                    val withinAllowance = if (entity.priceMethod != null && entity.priceMethod == 0){
                        val sumAmount = entity.amountWithoutTax
                        val realAmount = BillBigDecimalUtil.add(entity.alreadyMakeAmountWithoutTax, entity.discountWithoutTaxTotal, entity.abandonFreezeAmountWithoutTax)
                        // The order counts as fully issued when |total − (issued + discount +
                        // abandoned/frozen)| ≤ |allowance|. Example: 100.00 − (99.50 + 0.30 + 0) =
                        // 0.20 ≤ 0.50 gives ISSUE. The allowance sign is ignored, and equality
                        // counts as within.
                        BillBigDecimalUtil.subtract(sumAmount, realAmount).abs().compareTo(allowance.abs()) <= 0
                    }else {
                        val sumAmount = entity.amountWithTax
                        val realAmount = BillBigDecimalUtil.add( entity.alreadyMakeAmountWithTax, entity.discountWithTaxTotal, entity.abandonFreezeAmountWithTax)
                        BillBigDecimalUtil.subtract(sumAmount, realAmount).abs().compareTo(allowance.abs()) <= 0
                    }
                    if(withinAllowance){
                        bizOrderIdMakeOutStatusMap[bizOrderId] = BizOrderMakeOutStatusEnum.ISSUE
                    }
                }
            }
        }
        updateBizOrderMakeOutStatus(bizOrderIdMakeOutStatusMap, sellerGroupId)
        log.info("queryAndUpdateBizOrderMakeOutStatus 容差处理场景 ${JsonUtils.toJson(bizOrderIdMakeOutStatusMap)}")
        val time = System.currentTimeMillis() - start
        log.info("queryAndUpdateBizOrderMakeOutStatus time: $time ms")

    }

    override fun <T> updateBatchBySize(consumer: Consumer<List<T>>, list: List<T>, size: Int) {
        // Returns before calling the consumer when the list is empty.
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        // Guava splits the list into consecutive sublists of size elements, and the last one may
        // be shorter. The consumer is called once per chunk, in order. A size of zero or less
        // throws IllegalArgumentException.
        val partition = Lists.partition(list, size)
        partition.forEach(consumer)
    }

}
