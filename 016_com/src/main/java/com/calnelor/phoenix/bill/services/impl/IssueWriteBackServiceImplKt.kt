/*
 * Writes invoice issue and release results back onto sales bills and their items, and derives bill
 * make-out statuses from item states and totals. issueRevertWriteBack drives the main path: it
 * loads the items and bills in a release message, picks add or subtract from the operation type,
 * changes issued and frozen amounts in memory per detail, saves items, source items and bills in
 * batches, then rebuilds statuses, marks auto-split logs and writes history. The write-back
 * helpers overwrite DetailInfo discount fields, so later steps read rewritten values. Top-level
 * extension functions hold the per-item arithmetic that updateOriginItem uses on source items.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.configuration.BizOrderProperties
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum
import com.calnelor.phoenix.bill.core.enums.BizOrderMakeOutStatusEnum.*
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoSplitLogDao
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao
import com.calnelor.phoenix.bill.repository.model.modelext.BizOrderAmountModel
import com.calnelor.phoenix.bill.repository.model.modelext.ItemStateModel
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt
import com.calnelor.phoenix.bill.services.OrdVirtualSalesbillItemAutoSplitLogService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService
import com.calnelor.phoenix.generator.IDGenerator
import io.geewit.web.utils.JsonUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import java.math.BigDecimal.ZERO
import com.google.common.collect.Lists
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import java.math.BigDecimal
import java.util.function.Consumer
import org.apache.commons.collections4.CollectionUtils
import com.alibaba.fastjson.JSON
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity
import com.calnelor.seller.invoice.client.model.DetailInfo
import com.calnelor.seller.invoice.client.model.InvoiceOperation
import org.apache.commons.lang3.StringUtils
import org.springframework.beans.factory.annotation.Autowired
import java.util.Date
import com.calnelor.phoenix.bill.core.enums.BillItemLockFlag
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin
import com.calnelor.phoenix.bill.core.enums.BillItemStatus
import com.calnelor.phoenix.bill.core.enums.InvoiceHCFlag
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.core.enums.UsingStatus
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg
import com.calnelor.seller.invoice.client.model.PreInvoiceReleaseType
import com.calnelor.seller.invoice.client.model.QueryInvoiceBatchNoInfoRequest
import com.calnelor.xplatframework.model.Response
import io.vavr.Tuple
import io.vavr.Tuple2
import org.springframework.util.StopWatch
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample
import com.calnelor.phoenix.bill.core.enums.AutoSplitLogStatus
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus
import com.calnelor.phoenix.bill.client.enums.SplitType
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample
import java.math.RoundingMode

/**
 * 重新构建业务订单开票状态；回写业务订单开票状态
 *
 * Handles an invoice-side release message. It writes back issued and frozen amounts and statuses
 * to sales bill items, their origin items and the bills, then refreshes bill make-out status, the
 * auto-split log and invoice history.
 *
 * Write-back calculations for frozen and issued amounts across a set of items,
 * and the query that gathers amount figures for a list of business orders.
 */
@Service
open class IssueWriteBackServiceImplKt(
    private val bizOrderDataService: BizOrderDataService,
    /**
     * 分布式ID生成器
     */
    private val iDGenerator: IDGenerator,
    /**
     * 业务单操作记录服务层
     */
    private val bizOrderHistoryDataService: BizOrderHistoryDataService,
    /**
     * 业务单匹配发票关系服务层
     */
    private val bizorderMatchedInvoiceDataService: BizOrderMatchedInvoiceDataService,
    /**
     * 业务单明细service
     */
    private val bizOrderItemDataService: BizOrderItemDataService,
    private val ordVirtualSalesbillItemAutoSplitLogService: OrdVirtualSalesbillItemAutoSplitLogService,
    private val ordSalesbillSourceRelDao: OrdSalesbillSourceRelDao,
    private val invoiceClient: InvoiceClient,
    private val ordAutoSalesbillItemRalationExtDao: OrdAutoSalesbillItemRalationExtDao,
    private val ordSalesbillAutoSplitLogDao: OrdSalesbillAutoSplitLogDao,
    private val ordNotusingBillAndInvoiceRelationsDao: OrdNotusingBillAndInvoiceRelationsDao,
    private val queryBillSwitchProperties: QueryBillSwitchProperties,
    private val bizOrderProperties: BizOrderProperties,
    @Value("\${biz.backfill-origin.tenantids:0}") private var tenantIds: List<Long>
) : IssueWriteBackServiceKt {

    /**
     * 日志处理
     */
    private val log: Logger = LoggerFactory.getLogger(IssueWriteBackServiceImplKt::class.java)

    /**
     * 根据业务单查询开票状态
     */
    override fun queryBizOrderMakeOutStatus(bizOrderIds: List<Long>, sellerGroupId: Long?): Map<Long, BizOrderMakeOutStatusEnum> {
        // An empty id list returns an empty map before any query runs, so callers can pass
        // filtered lists without guarding them.
        if (bizOrderIds.isEmpty()) {
            return mutableMapOf()
        }

        // 统计业务单明细的状态
        val bizOrderIdWithState = bizOrderItemDataService.countDetailStatesBy(bizOrderIds,sellerGroupId)

        // 获取开票状态
        val updateBizOrderMap = mutableMapOf<Long,BizOrderMakeOutStatusEnum?>()
        // Seeds the map with one status per bill from its item states. Bills with no item-state
        // row get no key, and bills whose state string is not recognised hold null. The `!!`
        // throws if countDetailStatesBy returns null.
        handleMakeoutStatus(bizOrderIdWithState!!,updateBizOrderMap)

        // 筛选出需要计算可开票金额的业务订单ID
        val needCheckBizOrderIds = updateBizOrderMap.filterValues { it != ISSUE }.keys.filterNotNull()
            .takeIf { it.isNotEmpty() }

        // 查询业务单的开票金额
        val issueAmounts = needCheckBizOrderIds?.let {
            // Candidate bills for the amount check are those not yet at ISSUE, null statuses
            // included. Their ids are gathered from two sources, valid invoice matches and valid
            // not-using relations, into one list.
            val ordSalesBillIds = mutableListOf<Long>()

            //有效的匹配单据ID
            val ordMatchBillIds =getValidOrdMatchBillIds(needCheckBizOrderIds,sellerGroupId)
            ordSalesBillIds.addAll(ordMatchBillIds)

            //有效的作废关联单据ID
            val ordNotusingBillIds = getValidOrdNotusingBillIds(needCheckBizOrderIds)
            ordSalesBillIds.addAll(ordNotusingBillIds)

            //去重后查询开票金额
            val matchedBizOrderIds = ordSalesBillIds.distinct().ifEmpty { null }
            // After de-duplication an empty list becomes null and skips the amount query, so a
            // bill with no valid match keeps the status derived from its item states.
            matchedBizOrderIds?.let { queryIssueAmount(it,sellerGroupId) } ?: emptyList()
        } ?: emptyList()

        // 计算业务单是否完全开票：可开票金额 = 含税金额 - (作废冻结金额 + 折扣金额 + 已开票金额)
        issueAmounts.forEach {
            // Example: amountWithTax 100, frozen 0, discount 10 and already issued 30 leave 60
            // available; with already issued 90 nothing is left.
            val availableAmount = BillBigDecimalUtil.subtract(it.amountWithTax, BillBigDecimalUtil.add(
                    it.abandonFreezeAmountWithTax,
                    it.discountWithTaxTotal,
                    it.alreadyMakeAmountWithTax))
            // Partial issue needs both a non-zero available amount and a non-zero issued amount.
            // With the 60/30 example a NORMAL bill becomes NORMAL_WITH_ISSUE. A bill whose current
            // status is null stays null, because the let block does not run.
            val issueState = if (ZERO.compareTo(availableAmount) != 0 && ZERO.compareTo(it.alreadyMakeAmountWithTax) != 0) {
                // 部分开票：在原状态上加上已开票
                updateBizOrderMap[it.bizOrderId]?.let {
                    when(it) {
                        NORMAL -> NORMAL_WITH_ISSUE
                        SPLIT -> SPLIT_WITH_ISSUE
                        NORMAL_WITH_SPLIT -> ALL
                        else -> it
                    }
                }
            } else {
                // When nothing is left available, the bill becomes ISSUE whatever its item states
                // said. When nothing was issued but an amount is still available, the status from
                // the item states is kept.
                if (ZERO.compareTo(availableAmount) == 0) {
                    ISSUE
                } else {
                    updateBizOrderMap[it.bizOrderId]
                }
            }

            // Overwrites the entry in place, so the returned map mixes statuses taken from item
            // states with statuses corrected by amounts.
            updateBizOrderMap[it.bizOrderId] = issueState

        }
        // Values can still be null after this cast. updateBizOrderMakeOutStatus drops null entries
        // before it writes anything.
        return updateBizOrderMap as Map<Long, BizOrderMakeOutStatusEnum>
    }


    /**
     * Maps each bill's joined item-state string to a status. Only the seven exact strings listed
     * are recognised. Any other text gives null, such as the same states in another order, and so
     * does a null string. A non-zero issued or frozen sum then lifts NORMAL, SPLIT and
     * NORMAL_WITH_SPLIT to their issued counterparts. Statuses that already include issue pass
     * through unchanged, and so does null. Each bill's result replaces any earlier entry for the
     * same id.
     */
    override fun handleMakeoutStatus(bizOrderIdWithState: List<ItemStateModel>, updateBizOrderMap: MutableMap<Long, BizOrderMakeOutStatusEnum?>) {
        bizOrderIdWithState.forEach {
            var makeOutStatus: BizOrderMakeOutStatusEnum? = it.states?.let {
                when (it) {
                    "1" -> BizOrderMakeOutStatusEnum.NORMAL
                    "2" -> BizOrderMakeOutStatusEnum.SPLIT
                    "3" -> BizOrderMakeOutStatusEnum.ISSUE
                    "1,2" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_SPLIT
                    "1,3" -> BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE
                    "2,3" -> BizOrderMakeOutStatusEnum.SPLIT_WITH_ISSUE
                    "1,2,3" -> BizOrderMakeOutStatusEnum.ALL
                    else -> null
                }
            }
            // Example: states "1,2" with an issued sum of 5 yields ALL; with both sums zero the
            // bill stays NORMAL_WITH_SPLIT. Either sum is enough, so a bill with only frozen
            // amounts is treated as issued here.
            if (it.sumAlreadyTaxAmount.compareTo(ZERO) != 0 ||  it.sumAbandonFreezeAmountTaxAmount.compareTo(ZERO) != 0) {
                makeOutStatus = when (makeOutStatus) {
                    NORMAL -> NORMAL_WITH_ISSUE
                    SPLIT -> SPLIT_WITH_ISSUE
                    NORMAL_WITH_SPLIT -> ALL
                    else -> makeOutStatus
                }
            }

            updateBizOrderMap[it.bizOrderId] = makeOutStatus

        }
    }




    /**
     * 查询是已开票的业务单,对业务单进行最后对账
     * 如果可开票金额=0为全部开票,等于含税金额减折扣为未开票,否则为部分开票
     */
    override fun checkAndUpdateBizOrderMakeOutStatus(updateMakeOutStatusMap: Map<Long, BizOrderMakeOutStatusEnum?>, sellerGroupId: Long?) {
        // An empty map means nothing to reconcile, and no query is made.
        if (updateMakeOutStatusMap.isEmpty()) {
            return
        }
        //找出某批次全部开票的业务订单ID
        val issuedIds = updateMakeOutStatusMap.filter {
            // Only bills the caller already marked ISSUE are re-checked. Bills with any other
            // status, or with a null status, are ignored here.
            it.value == ISSUE
        }.entries.map { it.key }.toList()

        if (issuedIds.isEmpty()) {
            return
        }

        //key:业务单id value:开票状态
        val updateBizOrderMap =  mutableMapOf<Long, BizOrderMakeOutStatusEnum?>()

        // Reads fresh totals from storage rather than values held by the caller, so the check
        // reflects amounts saved before this call.
        val issueAmounts = queryIssueAmount(issuedIds,sellerGroupId)

        issueAmounts.forEach {
            val availableAmount = BillBigDecimalUtil.subtract(it.amountWithTax, BillBigDecimalUtil.add(
                    it.abandonFreezeAmountWithTax,
                    it.discountWithTaxTotal,
                    it.alreadyMakeAmountWithTax))

            // Example: amountWithTax 100, discount 10, frozen 0 and issued 0 leave 90 available,
            // equal to 100 minus 10, so NORMAL. Issued 40 leaves 50, so NORMAL_WITH_ISSUE. Issued
            // 90 leaves 0, so ISSUE.
            val issueState = if (ZERO.compareTo(availableAmount) == 0) {
                BizOrderMakeOutStatusEnum.ISSUE
            } else {
                // Available equals amount minus discount exactly when the frozen and issued totals
                // together add up to zero.
                if(availableAmount.compareTo(BillBigDecimalUtil.subtract(it.amountWithTax, it.discountWithTaxTotal)) == 0){
                    BizOrderMakeOutStatusEnum.NORMAL
                }else{
                    BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE
                }

            }

            // Bills confirmed as ISSUE are not added, so this reconciliation only writes
            // downgrades.
            if(issueState != BizOrderMakeOutStatusEnum.ISSUE){
                updateBizOrderMap[it.bizOrderId] = issueState
            }
        }

        log.info("对账再次回写业务单状态 ${JsonUtils.toJson(updateBizOrderMap)}")
        // Every value put into this map is a computed status, so no entry is null here.
        updateBizOrderMakeOutStatus(updateBizOrderMap as Map<Long, BizOrderMakeOutStatusEnum>,sellerGroupId)

    }





    /**
     * 查询订单下有效的发票匹配关系
     * 有效：状态为已匹配、opType不等于0并且金额合计不等于0
     */
    private fun getValidOrdMatchBillIds (updateBizOrderIds: List<Long>, sellerGroupId: Long?): List<Long> {
        // Groups matched-invoice rows by bill and sums their non-null amountWithTax. A bill counts
        // as valid when that sum exists and is not zero. Example: rows of 100 and -100 for one
        // bill sum to 0, so that bill is left out. A bill whose amounts are all null is left out
        // too.
        val ordMatchBillIds : ArrayList<Long> = ArrayList()
        // Reads only rows with MatchedBill status and an opType other than 0.
        // saveInvoiceAndSalesRelation writes rows with MatchedBill status and takes their opType
        // from its invoiceOrigin argument.
        val validOrdMatchInvoices = bizorderMatchedInvoiceDataService.selectByCondition({criteria -> criteria.andSalesbillIdIn(updateBizOrderIds)
                .andStatusEqualTo(BillInvoiceStatus.MatchedBill.value())
                .andOpTypeNotEqualTo(0)}, sellerGroupId)
        validOrdMatchInvoices.groupBy ({ matchInvoice -> matchInvoice.salesbillId }) { matchInvoice ->matchInvoice.amountWithTax}.forEach { (key: Long, valueList: List<BigDecimal?>) ->
            // 金额合计
            val sumCount: BigDecimal? = valueList.filterNotNull().takeIf { it.isNotEmpty() }?.reduce { acc, amount -> acc.add(amount) }
            // compareTo ignores scale, so a sum of 0.00 is treated as zero here.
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
        // Applies the same rule as getValidOrdMatchBillIds to not-using relations with status 1,
        // summing their billMatchedAmountWithTax. This query is not scoped by seller group.
        val ordMatchBillIds : ArrayList<Long> = ArrayList()
        val example = OrdNotusingBillAndInvoiceRelationsExample()
        example.createCriteria().andSalesbillIdIn(updateBizOrderIds).andStatusEqualTo(1)
        val validOrdNotUsingInvoices = ordNotusingBillAndInvoiceRelationsDao.selectByExample(example)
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
        // An empty map writes nothing.
        if (issueStatusMap.isEmpty()) {
            return
        }
        //过滤出值不为空的Map
        val destination = issueStatusMap.filter { it.value != null }
        // Drops null statuses and groups ids by status, so one update statement runs per distinct
        // status instead of one per bill. Example: three bills at NORMAL and one at ISSUE give two
        // updates.
        destination.entries.groupBy({ it.value }, { it.key }).forEach { (stateEnum, idList) ->
            val update = OrdSalesbillEntity()
            // stateEnum cannot be null after the filter above, so makeoutStatus takes the enum's
            // value.
            update.makeoutStatus = stateEnum?.value ?: update.makeoutStatus
            log.info("对账再次回写业务单开票状态 " + update.makeoutStatus)
            // uploadConfirmFlag is set only for NORMAL, ISSUE and NORMAL_WITH_ISSUE. For any other
            // status it stays unset on the update entity, and only makeoutStatus is given a value
            // for those bills.
            if (update.makeoutStatus == BizOrderMakeOutStatusEnum.NORMAL.value) {
                update.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
            } else if (update.makeoutStatus == BizOrderMakeOutStatusEnum.ISSUE.value) {
                update.uploadConfirmFlag = SalesBillCatalog.ALREADY_MAKE.value()
            } else if(update.makeoutStatus == BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE.value){
                log.info("更新状态tab到未开票")
                update.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
            }
            // Updates every bill in the group with one condition on salesbillId, scoped by
            // sellerGroupId.
            bizOrderDataService.updateByConditionSelective(update, { criteria -> criteria.andSalesbillIdIn(idList) }, sellerGroupId)
        }
    }

    /**
     * 重新构建业务订单开票状态；回写业务订单开票状态
     */
    open override fun queryAndUpdateBizOrderMakeOutStatus (bizOrderIds: List<Long>, sellerGroupId: Long?) {
        // Rebuilds statuses from current item states and totals, then writes them. The elapsed
        // time is logged in milliseconds.
        log.info("queryAndUpdateBizOrderMakeOutStatus: $bizOrderIds")
        val start = System.currentTimeMillis()
        val bizOrderIdMakeOutStatusMap = queryBizOrderMakeOutStatus(bizOrderIds, sellerGroupId)
        updateBizOrderMakeOutStatus(bizOrderIdMakeOutStatusMap, sellerGroupId)
        val time = System.currentTimeMillis() - start
        log.info("queryAndUpdateBizOrderMakeOutStatus time: $time ms")
    }

    /**
     * Runs the plain rebuild first, then forces ISSUE on bills whose unissued gap is within their
     * allowance. The second write runs after the first, so for those bills ISSUE replaces whatever
     * the rebuild chose. A null allowance map skips this extra step for every bill, and a null
     * allowance skips it for that bill.
     */
    override fun queryAndUpdateBizOrderMakeOutStatus(bizOrderIds: List<Long>, allowanceMap: Map<Long, BigDecimal?>?, sellerGroupId: Long?) {
        log.info("queryAndUpdateBizOrderMakeOutStatus 容差处理场景 : $bizOrderIds $allowanceMap" )
        val start = System.currentTimeMillis()
        queryAndUpdateBizOrderMakeOutStatus(bizOrderIds, sellerGroupId)
        //容差时，直接校验时要考虑进去，bizOrderId -> issueStatus(null 跳过处理),容差处理场景
        val bizOrderIdMakeOutStatusMap: MutableMap<Long, BizOrderMakeOutStatusEnum?> = LinkedHashMap<Long, BizOrderMakeOutStatusEnum?>()
        allowanceMap?.forEach { (bizOrderId: Long, allowance: BigDecimal?) ->
            if (allowance != null) {
                // Each bill with an allowance is loaded on its own. A bill that is not found is
                // skipped.
                val orderDetail: OrdSalesbillEntity? = bizOrderDataService.selectBySalesbillId(bizOrderId, sellerGroupId)
                orderDetail?.let { entity ->
                    val withinAllowance = if (entity.priceMethod != null && entity.priceMethod == 0){
                        // When priceMethod is 0 the gap is measured on the without-tax figures;
                        // for any other value it is measured on the with-tax figures.
                        val sumAmount = entity.amountWithoutTax
                        val realAmount = BillBigDecimalUtil.add(entity.alreadyMakeAmountWithoutTax, entity.discountWithoutTaxTotal, entity.abandonFreezeAmountWithoutTax)
                        // The gap and the allowance are both compared as absolute values. Example:
                        // amountWithTax 100.00, issued 99.98, discount and frozen 0 and allowance
                        // 0.05 give a gap of 0.02, so the bill becomes ISSUE. An allowance of
                        // -0.01 does not, since 0.02 exceeds 0.01.
                        BillBigDecimalUtil.subtract(sumAmount, realAmount).abs().compareTo(allowance.abs()) <= 0
                    }else {
                        val sumAmount = entity.amountWithTax
                        val realAmount = BillBigDecimalUtil.add( entity.alreadyMakeAmountWithTax, entity.discountWithTaxTotal, entity.abandonFreezeAmountWithTax)
                        BillBigDecimalUtil.subtract(sumAmount, realAmount).abs().compareTo(allowance.abs()) <= 0
                    }
                    // Bills outside their allowance get no entry, so their rebuilt status stays as
                    // written.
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

    /**
     * Calls consumer on consecutive slices of list, each holding size elements except possibly the
     * last. Example: 2,500 entries with size 1,000 call the consumer three times, with 1,000,
     * 1,000 and 500 entries. An empty list calls nothing, and Guava's Lists.partition rejects a
     * size below 1.
     */
    override fun <T> updateBatchBySize(consumer: Consumer<List<T>>, list: List<T>, size: Int) {
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        val partition = Lists.partition(list, size)
        partition.forEach(consumer)
    }

    /**
     * 保存开具结果与业务单关系数据
     *
     * @param billList       业务单集合
     * @param invoiceId      发票ID
     * @param invoiceCode    发票代码
     * @param invoiceNo      发票号码
     * @param invoiceOrigin 来源
     */
    override fun saveInvoiceAndSalesRelation(
        billList: List<OrdSalesbillEntity>,
        invoiceId: Long, invoiceCode: String,
        invoiceNo: String, invoiceOrigin: Int
    ) {
        // Creates one matched-invoice row per bill, copying the bill's own totals rather than
        // invoice line amounts, then inserts all rows in one batch.
        log.info(
            "开始保存抽取发票开具结果关系发票id $invoiceId,发票代码"
                    + invoiceCode + ",发票号码" + invoiceNo + ",业务单数量 " + billList!!.size
        )
        val matchedInvoices = billList.map {
            val matchedInvoice = OrdSalesbillMatchedInvoiceEntity()
            matchedInvoice!!.invoiceId = invoiceId
            matchedInvoice.invoiceCode = invoiceCode
            matchedInvoice.invoiceNo = invoiceNo
            matchedInvoice.salesbillNo = it!!.salesbillNo
            matchedInvoice.amountWithoutTax = it.amountWithoutTax
            matchedInvoice.amountWithTax = it.amountWithTax
            matchedInvoice.taxAmount = it.taxAmount
            matchedInvoice.salesbillId = it.salesbillId
            matchedInvoice.opType = invoiceOrigin
            // Each row gets its own id from the generator. Its MatchedBill status, together with
            // the opType taken from invoiceOrigin, decides whether getValidOrdMatchBillIds later
            // counts the row, since that query skips opType 0.
            matchedInvoice.matchId = iDGenerator.nextId()!!.toLong()
            matchedInvoice.status = BillInvoiceStatus.MatchedBill.value()
            matchedInvoice.sellerGroupId = it.sellerGroupId
            matchedInvoice
        }

        log.info("开始保存抽取发票开具结果关系发票id $invoiceId")
        // A failed insert is logged with the bill list and not rethrown, so the caller's
        // write-back continues.
        try {
            bizorderMatchedInvoiceDataService!!.batchInsert(matchedInvoices)
        } catch (e: Exception) {
            log.error("红冲保存关系失败发票id $invoiceId,业务单列表 ${JSON.toJSONString(billList)}")
        }
        log.info("保存抽取发票开具结果关系发票id " + invoiceId + "成功")
    }

    /**
     * Writes one history row per bill id, all carrying the same text built from the operation type
     * and invoice numbers. Each row draws two generator ids, one for its history id and one for
     * its action batch. The user name comes from header "userName". A missing key yields the text
     * "null" through Kotlin's toString on a null value, and "java" in any letter case is shown as
     * 系统. Both the creating and operating user ids are 0.
     */
    override fun operatorBillInvoiceHistory(
        operationType: InvoiceOperation,
        invoiceNo: String,
        invoiceCode: String,
        billIdList: List<Long>,
        header: Map<String, *>,
        sellerGroupId: Long?
    ) {
        val operatorContent = getOperatorContent(operationType, invoiceNo, invoiceCode)
        val histories = billIdList.map {
            val history = OrdSalesbillHistoryEntity()
            history!!.salesbillHistoryId = iDGenerator.nextId()!!.toLong()
            history.targetSalesbillId = it
            history.createTime = Date()
            history.action = "inv"
            history.actionBatch = iDGenerator.nextId()!!.toLong()
            history.createUser = 0L

            // operateTime reuses the same Date object as createTime, so both fields record one
            // instant.
            history.operateTime = history.createTime
            // 操作状态设置为正常
            history.operateStatus = BillHistoryStatus.NORMAL.value()
            history.operateContext = operatorContent
            history.sourceSalesbillId = it
            var userName = header.get("userName").toString()
            if (StringUtils.isNotEmpty(userName) &&
                "java".equals(userName, ignoreCase = true)
            ) {
                userName = "系统"
            }
            history.opreateUserName = userName
            // 系统操作，将操作id设置为0
            history.operateUserId = 0L
            history.customerNo = ""
            // 存入sellerTenantId
            history.sellerTenantId = sellerGroupId
            history
        }
        // All rows go into one batch insert.
        bizOrderHistoryDataService!!.batchInsert(histories)
    }

    /**
     * Builds the history text as a label, a comma, then the invoice number and code. Four
     * operation types get their own label. Every other type, including ABANDON_ABANDON_INVOICE and
     * ABANDON_REJECT_INVOICE, gets the issuing label. Example: HC_INVOICE with number 001 and code
     * 100 gives 红冲发票,发票号码【001】发票代码【100】.
     */
    private fun getOperatorContent(operationType: InvoiceOperation, invoiceNo: String, invoiceCode: String): String {
        return when (operationType) {
            InvoiceOperation.HC_INVOICE ->
                "红冲发票" + "," + "发票号码【" + invoiceNo + "】发票代码【" + invoiceCode + "】"
            InvoiceOperation.ABANDON_HC_INVOICE ->
                "作废红冲票" + "," + "发票号码【" + invoiceNo + "】发票代码【" + invoiceCode + "】"
            InvoiceOperation.ABANDON_RED_INVOICE ->
                "作废红票" + "," + "发票号码【" + invoiceNo + "】发票代码【" + invoiceCode + "】"
            InvoiceOperation.ABANDON_INVOICE ->
                "作废蓝票" + "," + "发票号码【" + invoiceNo + "】发票代码【" + invoiceCode + "】"
            else ->
                "开具发票" + "," + "发票号码【" + invoiceNo + "】发票代码【" + invoiceCode + "】"
        }
    }

    /**
     * 通过业务单明细与集团ID查询明细列表
     */
    override fun queryItemList(detailInfoList: List<DetailInfo>, groupId: Long): List<OrdSalesbillItemEntity> {
        // An empty list returns without querying.
        if (detailInfoList.isEmpty()) {
            return listOf()
        }
        return buildList {
            // Ids are de-duplicated first, and each batch of at most 3000 ids is one query.
            // Results are appended in batch order. Example: 7000 distinct ids give three queries
            // of 3000, 3000 and 1000. Unlike issueRevertWriteBack, null item ids are not filtered
            // out.
            val detailIds = detailInfoList.map { it.salesBillItemId }.distinct()
            // 分批查询，每批3000条
            val partitions = Lists.partition(detailIds, 3000)
            for (subList in partitions) {
                val select = bizOrderItemDataService!!.selectByItemIdList(subList, groupId)
                addAll(select)
            }
        }
    }

    /**
     * Applies one release message to the items and bills it names. It returns the touched bill ids
     * with the first loaded bill, or null when none of the item ids exist. All amount and status
     * changes are made on loaded entities and saved in batches after the detail loop, so the loops
     * must finish before any save. Statuses are then rebuilt from storage, so that rebuild has to
     * come after the bill batch update.
     */
    override fun issueRevertWriteBack(
        releaseMsg: NoticeBillReleaseMsg,
        header: Map<String, Any>,
        sellerGroupId: Long?
    ): Tuple2<List<Long>, OrdSalesbillEntity>? {
        val batchNo = releaseMsg.batchNo
        log.info("releaseMsg1: ${JsonUtils.toJson(releaseMsg)}")

        val detailInfoList: List<DetailInfo> = releaseMsg.detailInfoList
        // Null item ids are dropped and duplicates merged before the lookup.
        val detailIds = detailInfoList.map { it.salesBillItemId }.filterNotNull().distinct()
        val itemList = bizOrderItemDataService.selectByItemIdList(detailIds, sellerGroupId)
        log.info("releaseMsg2 from db itemList: ${JsonUtils.toJson(itemList)}")

        if (CollectionUtils.isEmpty(itemList)) {
            log.warn("释放失败,根据明细主键未查到数据,detailIds: ${JsonUtils.toJson(detailIds)}  批次号 $batchNo")
            return null
        }

        // The caller's seller group wins. Otherwise the first item's sellerTenantId scopes every
        // later query and update in this call.
        val pTenantId = sellerGroupId ?: itemList[0].sellerTenantId

        /** 原单明细 **/
        val txOriginBillItemList = arrayListOf<OrdSalesbillItemEntity>()
        // Keyed by item id in load order. The per-detail loop changes these same objects, which
        // are later saved together from this map's values.
        val itemEntityMap = LinkedHashMap<Long, OrdSalesbillItemEntity>().apply {
            itemList.forEach {
                this[it.salesbillItemId] = it
            }
        }

        val billMap = LinkedHashMap<Long, OrdSalesbillEntity>()
        // Each bill is loaded once even when several items share it, and billMap lets each detail
        // find its bill by salesBillId.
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
            // Only HC_INVOICE messages record new invoice-to-bill match rows, one row per loaded
            // bill.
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
        // updateType 1 adds to issued amounts and 2 subtracts, and freezeType uses the same coding
        // for frozen amounts through updateAmountBy. ABANDON_HC_INVOICE adds to issued amounts.
        // ABANDON_ABANDON_HC_INVOICE and ABANDON_REJECT_INVOICE subtract issued amounts and add
        // frozen ones. Every other type subtracts both; ABANDON_ABANDON_INVOICE does so by keeping
        // the initial freezeType of 2.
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
        // Runs before the detail loop and already applies the issued-amount change to each
        // single-source origin item. It also rewrites the discount fields of those DetailInfo
        // objects, which the frozen calculation below reads.
        val originItemMap = getOriginBillItems(detailIds, toMap, updateType, pTenantId)

        // 更新已开
        releaseMsg.detailInfoList.forEach { detailInfo: DetailInfo ->
            val ordSalesbillItemEntity = itemEntityMap[detailInfo.salesBillItemId]
            val ordSalesbillEntity = billMap[detailInfo.salesBillId]

            // A detail whose item or bill was not loaded is logged and skipped, and the remaining
            // details continue.
            if (ordSalesbillItemEntity == null || ordSalesbillEntity == null) {
                log.error("回写消息明细或主信息未空 ${JsonUtils.toJson(detailInfo)}")
                return@forEach
            }

            // Must run before the frozen block. Besides changing issued amounts, it sets the
            // detail's discount fields to the outer discounts, and tax, amount and amountTax below
            // subtract those fields.
            updateBillItemAlreadyMakeOutAmount(ordSalesbillItemEntity, detailInfo, updateType)

            // Holds at most one origin item, since getOriginBillItems stores only single-source
            // relations.
            val originItemList = originItemMap.getOrDefault(detailInfo.salesBillItemId, emptyList())
            // 作废释放需要调整 需要调整明细的在开部分，原单不按分摊释放
            if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.NOT_RELEASE) {
                // For ABANDON_HC_INVOICE the frozen change uses type 1, adding, even though
                // freezeType was set to 2 for it above. Every other type uses freezeType.
                val finalFreezeType = if (releaseMsg.operationType == InvoiceOperation.ABANDON_HC_INVOICE) {
                    1
                } else {
                    freezeType
                }
                // Frozen deltas are net of outer discount. Example: amountWithTax 113 with outer
                // discount 13 gives amountTax 100. With type 1, the frozen with-tax amounts of the
                // item, the origin item and the bill each rise by 100.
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
                    // Only a single origin item is adjusted. With more than one, the frozen change
                    // is logged and not applied to them.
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
                // Once the amount that the price method uses reaches zero, the other two issued
                // fields are zeroed as well, so a small leftover such as 0.01 of tax does not
                // remain. With-price bills test alreadyAmountWithTax, and any other or null
                // priceMethod tests alreadyAmountWithoutTax.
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
                // For RELEASE the item becomes INVOICED when issued plus frozen covers its net
                // amount, and PRE_INVOICED otherwise. isAlreadyIssueDetail reads the values just
                // updated above.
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
                // Applies the same zeroing rule as for the item to the bill's issued totals, after
                // updateBillAlreadyMakeOutAmount has changed them for this detail.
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

            // RELEASE_BILL resets items whose issued with-tax amount is back to zero. For
            // virtualFlag "1" or "2" the item returns to NORMAL with batchNo and ruleId cleared.
            // Other flags go through the voidBill handling and the lock-flag check below.
            if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.RELEASE_BILL) {
                if (releaseMsg.virtualFlag == "1" || releaseMsg.virtualFlag == "2") {
                    if (ordSalesbillItemEntity.alreadyAmountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                        ordSalesbillItemEntity.status = BillItemStatus.NORMAL.value()
                        ordSalesbillItemEntity.batchNo = 0
                        ordSalesbillItemEntity.ruleId = 0
                    }
                } else {
                    val salesBillItemId = detailInfo.salesBillItemId
                    // When the header carries a non-empty voidBill map, its receiver fields are
                    // copied to every loaded bill in one update, repeated for each detail. A
                    // missing key is stored as the text "null", since toString on a null value
                    // returns that. The cast throws if voidBill is not a Map.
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
                        // An item locked for sales return stays INVOICED and its whole net amount
                        // becomes frozen. Example: amountWithTax 100 with inner and outer prepay
                        // and discount totalling 10 gives frozen with-tax 90. The tax and
                        // without-tax figures follow the same formula.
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
                            // An item with any other lock flag returns to NORMAL with batchNo and
                            // ruleId cleared.
                            ordSalesbillItemEntity.status = BillItemStatus.NORMAL.value()
                            ordSalesbillItemEntity.batchNo = 0
                            ordSalesbillItemEntity.ruleId = 0
                        }
                    } else {
                        // An item still holding an issued amount is only logged.
                        log.info("回写明细时明细拆分方式释放暂时不支持!!")
                    }
                }
            }
        }

        // 合并明细
        val otherItemList = itemList.filter { it.origin == BillItemOrigin.MERGE.value() }
        // The first loaded bill's type and groups decide the merged-item step for every bill in
        // the message, and this same bill is the one returned.
        val billEntity = billList[0]
        if (otherItemList.isNotEmpty()) {
            // Kotlin's && binds tighter than ||, so this reads as AP with purchaserGroupId in
            // tenantIds, or AR with sellerGroupId in tenantIds. tenantIds comes from
            // biz.backfill-origin.tenantids.
            if (billEntity != null &&
                (
                    billEntity.businessBillType.equals("AP") &&
                        tenantIds.contains(billEntity.purchaserGroupId) ||
                        billEntity.businessBillType.equals("AR") &&
                        tenantIds.contains(billEntity.sellerGroupId)
                    )
            ) {
                // Spreads each merged item's issued and frozen amounts over its source items,
                // using each bill's priceMethod looked up by salesbillId.
                updateOriginItem(otherItemList, billList.associate { it.salesbillId to it.priceMethod }, pTenantId)
            }
        }
        // Saves every loaded item once all in-memory changes from the detail loop and the
        // merged-item step are done.
        bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(itemEntityMap.values.toList())

        // Status is recomputed once per bill that the message names, not once per detail.
        val billDetaiInfoMap = releaseMsg.detailInfoList.groupBy { it.salesBillId }
        billDetaiInfoMap.keys.forEach { billId ->
            val billEntity = billMap[billId] ?: return@forEach

            val billSellerGroupId = billEntity.sellerGroupId

            // 预开票释放动作
            if (releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.RELEASE ||
                releaseMsg.preInvoiceReleaseType == PreInvoiceReleaseType.RELEASE_BILL
            ) {
                val stopWatch = StopWatch("业务单明细回写开始")
                // A bill for which checkIsMixNagertive returns false is judged on its totals.
                // Otherwise it is judged on the item counts from queryIssueStateAmount.
                if (!checkIsMixNagertive(billEntity.salesbillId, billSellerGroupId)) {
                    stopWatch.start("非混合业务单明细回写开始")
                    // 非混合模式的释放
                    val alreadyMakeAmountTax = BillBigDecimalUtil.add(
                        billEntity.alreadyMakeAmountWithTax,
                        billEntity.abandonFreezeAmountWithTax
                    )
                    // Example: amountWithTax 100, discount 0, issued 40 and frozen 0 give 40
                    // against 100, so makeoutStatus 1. Issued 60 plus frozen 40 reaches 100, so
                    // makeoutStatus 2 with both flags ALREADY_MAKE. A zero total with nothing
                    // issued falls through to makeoutStatus 0.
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
                            // Only for RELEASE, items in INVOICED among all detail ids of the
                            // message move back to PRE_INVOICED, in batches of partitionBatchSize.
                            // The ids are not narrowed to this bill.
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
                    stopWatch.start("混合业务单明细回写开始")
                    log.info("作废释放正负混合模式")
                    // A null result skips this bill and leaves its flags as set earlier in this
                    // call.
                    val queryUn = bizOrderItemDataService.queryIssueStateAmount(billEntity.salesbillId, billSellerGroupId)
                    if (queryUn == null) {
                        log.info("业务单 ${billEntity.salesbillId} 没有正常状态的明细")
                        return@forEach
                    }

                    log.info("业务单明细开票统计 ${JsonUtils.toJson(queryUn)}")

                    val remain = queryUn.unMakeTotal
                    val total = queryUn.total
                    // Example: total 5 with 5 not made gives makeoutStatus 0, 2 not made gives 1,
                    // and 0 not made gives 2. In this branch the RELEASE revert uses a fixed batch
                    // size of 1000.
                    if (total == remain) { // 全部未开票
                        billEntity.uploadConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                        billEntity.receiveConfirmFlag = SalesBillCatalog.WAITING_MAKE_INVOICE.value()
                        billEntity.makeoutStatus = 0

                        // 未开票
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

        // Saves the origin items collected from the detail loop, and only when there are any.
        if (CollectionUtils.isNotEmpty(txOriginBillItemList)) {
            bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(txOriginBillItemList)
        }
        // Saves every loaded bill with the amounts, flags and makeoutStatus set above. The
        // auto-split check below reloads bills from storage, so it must run after this save.
        bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList)

        // 更新自动拆分日志
        updateAutoSplitLog(billList)

        // The merge-log recovery runs only when the message's without-tax amounts sum below zero
        // and at least one loaded bill is NOT_USING.
        val noUsing = billList.count {
            it.usingStatus == UsingStatus.NOT_USING.value()
        }

        val reduce = releaseMsg.detailInfoList.map { it.amountWithoutTax }.reduce { o1, o2 ->
            BillBigDecimalUtil.add(o1, o2)
        }
        if (CollectionUtils.isNotEmpty(itemList) &&
            reduce < BigDecimal.ZERO &&
            noUsing > 0
        ) {
            val queryFlagInvoiceBatchNoInfoRequest = QueryInvoiceBatchNoInfoRequest()
            queryFlagInvoiceBatchNoInfoRequest.batchNo = batchNo
            // Recovery needs a successful response whose count map has exactly two keys and whose
            // bill id list is not empty. Each key is the batch number, a dash and an InvoiceHCFlag
            // value. Recovery runs when the ALREADY_ALL_HC count equals the HC_INVOICE count.
            // Original bill ids found for the batch take precedence over the response's list.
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

        // Writes one history row per touched bill, with text chosen by the message's operation
        // type.
        operatorBillInvoiceHistory(
            releaseMsg.operationType,
            releaseMsg.invoiceNo,
            releaseMsg.invoiceCode,
            billMap.keys.toList(),
            header,
            pTenantId
        )
        // Returns the bill ids in load order together with the first loaded bill.
        return Tuple.of(billMap.keys.toList(), billEntity)
    }

    /**
     * 获取原始明细
     */
    private fun getOriginBillItems(targetDetailIds: List<Long>, detailInfoMap: Map<Long, DetailInfo>, type: Int,
                                   sellerGroupId: Long? ): Map<Long, List<OrdSalesbillItemEntity>> {
        // Finds relations with relStatus 1 for the given items. For each item with exactly one
        // source, it loads that source item, applies the same issued change with
        // updateBillItemAlreadyMakeOutAmount, and returns it under the item's id. Items with
        // several sources are only logged and get no entry.
        val targetToSourceItemMap = mutableMapOf<Long, MutableList<OrdSalesbillItemEntity>>()
        val sourceRelExample = OrdSalesbillSourceRelExample()
        sourceRelExample.createCriteria().andTargetSalesbillItemIdIn(targetDetailIds).andRelStatusEqualTo(1)
        val list = this.ordSalesbillSourceRelDao.selectByExample(sourceRelExample)
        val sourceGroup = list.groupBy { it.targetSalesbillItemId }

        //按 targetDetailId 分组对应的原始明细关系
        sourceGroup.forEach { (targetDetailId, sourceList) ->
            if (CollectionUtils.isEmpty(sourceList)) {
                // 空 表示当前明细为原单,不需要更新原单金额
                log.info("当前明细为原单,不需要更新原单金额,业务单明细id $targetDetailId")
            } else if (sourceList.size == 1) {
                // 当前明细为拆分明细原单,更新原始明细金额
                log.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id $targetDetailId")
                // A missing source item or a missing detail leaves no entry. The detail used is
                // the message's own DetailInfo, whose discount fields this call rewrites.
                val originDetail = bizOrderItemDataService
                        .selectByItemId(sourceList[0].sourceSalesbillItemId, sellerGroupId )

                originDetail?.let { it ->
                    val detailInfo = detailInfoMap[targetDetailId]
                    if (detailInfo != null) {
                        // 更新和返回原始明细数据
                        updateBillItemAlreadyMakeOutAmount(it, detailInfo, type)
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
        // The discount fields written here stay on the caller's DetailInfo. Any later reader of
        // discountTax, discountWithoutTax or discountWithTax sees the outer discount alone, until
        // updateBillAlreadyMakeOutAmount replaces them.
        detailInfo.discountWithoutTax = BillBigDecimalUtil.nullToZero(detailInfo.outterDiscountWithoutTax)
        detailInfo.discountWithTax = BillBigDecimalUtil.nullToZero(detailInfo.outterDiscountWithTax)

        // The net change is amount minus outer discount minus outer prepay, added for type 1 and
        // subtracted for type 2. Example: amountWithTax 113, outer discount 10 and outer prepay 3
        // raise alreadyAmountWithTax by 100 for type 1 and lower it by 100 for type 2. Any other
        // type logs an error and leaves the item unchanged.
        when(type){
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

        // Returns the same object it changed.
        return billItem
    }

    /**
     * Applies a delta by type: 1 adds bd2 to bd1 and 2 subtracts it. Any other type logs an error
     * and returns zero, so the field being assigned is set to zero rather than kept. Example: bd1
     * 50 and bd2 20 give 70 for type 1 and 30 for type 2.
     */
    override fun updateAmountBy(bd1: BigDecimal, bd2 :BigDecimal, type: Int):BigDecimal{
        return when(type){
            1 -> BillBigDecimalUtil.add(bd1,bd2)
            2 -> BillBigDecimalUtil.subtract(bd1,bd2)
            else -> { log.error("金额错误操作类型 $type")
                BigDecimal.ZERO}
        }
    }

    /**
     * Returns true whenever sumAbsAmountWithTax returns anything other than 0.0. That result alone
     * picks between the totals rule and the item-count rule in issueRevertWriteBack.
     */
    private fun checkIsMixNagertive(salesbillId: Long, sellerTenantId: Long?): Boolean {
        val result = bizOrderItemDataService.sumAbsAmountWithTax(salesbillId,sellerTenantId)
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
        // Example: amountWithTax 100 with prepay and discounts of 10, issued 60 and frozen 30
        // gives 90 against 90, so true. Issued 50 gives 80, so false. Amounts above the net amount
        // also count as complete.
        return detailAlreadyAmount.compareTo(amountWithTax) >= 0
    }

    /**
     * Changes the bill's issued totals by one detail. For type 1 it also sets the status. When
     * issued plus frozen reaches the bill amount net of inner and outer discount and prepay, the
     * bill gets makeoutStatus 2 with both flags ALREADY_MAKE. Otherwise it gets makeoutStatus 1
     * and the flags are untouched. Type 2 only subtracts and sets no status; the release paths set
     * it later in issueRevertWriteBack.
     */
    private fun updateBillAlreadyMakeOutAmount(bill: OrdSalesbillEntity, detailInfo: DetailInfo, type: Int) {
        // Both discount fields are overwritten here as outer discount plus outer prepay and then
        // subtracted, so the net is amount minus discount minus prepay. For example, amountWithTax
        // 100, discount 10 and prepay 5 give 15, so 85 is added. Every call recomputes these fields
        // from the outer values, so the item-level method rewriting them does not change this
        // result.
        detailInfo.discountTax = BillBigDecimalUtil.add(detailInfo.outterDiscountTax, detailInfo.outterPrepayAmountTax)
        detailInfo.discountWithoutTax = BillBigDecimalUtil.add(detailInfo.outterDiscountWithoutTax, detailInfo.outterPrepayAmountWithoutTax)
        detailInfo.discountWithTax = BillBigDecimalUtil.add(detailInfo.outterDiscountWithTax, detailInfo.outterPrepayAmountWithTax)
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
        // Only items currently in oldStatus change, so items among detailIds in any other status
        // keep theirs. Example: of two ids with statuses INVOICED and NORMAL, only the INVOICED
        // one takes the new status.
        val record = OrdSalesbillItemEntity()
        record.status = newStatus
        this.bizOrderItemDataService.updateByConditionSelective(record, { criteria ->
            criteria.andSalesbillItemIdIn(detailIds)
                    .andStatusEqualTo(oldStatus)
        },sellerGroupId)
    }

    /**
     * An empty list skips the call. Otherwise the item status update for those bills is delegated.
     */
    override fun compensationBillItem(bizOrderIdList: List<Long>, groupId: Long ?) {
        if (bizOrderIdList.isNotEmpty()) {
            bizOrderItemDataService.updateOldBillItemStatus(bizOrderIdList, groupId)
        }
    }

    /**
     * An empty list skips the call. Otherwise the issued-amount update for those bills is
     * delegated.
     */
    override fun updateBizOrderIssuedAmount(bizOrderIdList: List<Long>, sellerGroupId: Long ?) {
        if (bizOrderIdList.isNotEmpty()) {
            bizOrderDataService.updateIssuedBizOrderAmount(bizOrderIdList, sellerGroupId)
        }
    }


    /**
     * Spreads the issued and frozen amounts of merged items back over the source items they were
     * built from. It then rebuilds each source bill's totals and saves bills and items. Relations
     * of every status are read, unlike getOriginBillItems, which reads only relStatus 1.
     * associateBy must hold a priceMethod for each merged item's bill, or the lookup throws. When
     * no relation exists, nothing is loaded or saved.
     */
    override fun updateOriginItem(combItemList: List<OrdSalesbillItemEntity>, associateBy: Map<Long, Int>, groupId: Long ?) {
        val sourceRelExample = OrdSalesbillSourceRelExample()
        val itemIds = combItemList.map { it.salesbillItemId!! }.distinct()
        sourceRelExample.createCriteria().andTargetSalesbillItemIdIn(itemIds)
        val sourceRelEntities = ordSalesbillSourceRelDao.selectByExample(sourceRelExample)
        if (sourceRelEntities.isEmpty()) return
        val sourceBillIds = sourceRelEntities.map { it.sourceSalesbillId!! }.distinct()

        val mains = bizOrderDataService.selectBySalesbillIdList(sourceBillIds, groupId)

        val sourceItemIds = sourceRelEntities.map { it.sourceSalesbillItemId!! }.distinct()
        val itemEntities = bizOrderItemDataService.selectByItemIdList(sourceItemIds, groupId)
        val itemMap = itemEntities.associateBy { it.salesbillItemId }

        val combItemMap = combItemList.associateBy { it.salesbillItemId }

        sourceRelEntities.groupBy { it.targetSalesbillItemId }.forEach {
            val combItem = combItemMap[it.key] ?: return@forEach
            val priceMethod = associateBy[combItem.salesbillId]!!

            // source items ordered by the amount matching the price method
            val items = it.value.map { s -> itemMap[s.sourceSalesbillItemId]!! }
                    .sortedBy { s -> if (priceMethod == 0) s.amountWithoutTax else s.amountWithTax }

            // Sources are processed smallest first, and issued amounts are spread before frozen
            // ones. This order matters because setIssuedAmount clears an item's frozen amount,
            // which the frozen step then recalculates. When the merged item has nothing issued,
            // every source with an issued amount is zeroed instead.
            if (checkIssuedAmountIsZero(combItem, priceMethod)) {
                items.filter { i -> !checkIssuedAmountIsZero(i, priceMethod) }.forEach { i -> initIssuedAmount(i) }
            } else {
                val issuedAmount = getIssuedAmount(combItem, priceMethod)
                calculateIssuedAmount(items, issuedAmount, priceMethod)
            }

            // Frozen amounts follow the same rule. A merged item with nothing frozen clears every
            // source. Otherwise calculateFrozenAmount moves the sources' frozen total to the
            // merged item's frozen amount.
            if (checkFrozenAmountIsZero(combItem, priceMethod)) {
                items.filter { i -> !checkFrozenAmountIsZero(i, priceMethod) }.forEach { i -> initFrozenAmount(i) }
            } else {
                val frozenAmount = getFrozenAmount(combItem, priceMethod)
                calculateFrozenAmount(items, frozenAmount, priceMethod)
            }
        }

        // Each source bill's totals are rebuilt from the source items loaded here. These are only
        // the items named by relations, not every item of that bill.
        val groupBy = itemEntities.groupBy { it.salesbillId }
        mains.forEach {
            val entities = groupBy[it.salesbillId]!!
            recalculateAmount(it, entities)
        }
        // Bills are saved before items, and both hold the values changed above.
        bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(mains)
        bizOrderItemDataService.updateBatchSelective(itemEntities)
    }


    /**
     * For each bill whose stored makeoutStatus is null or MAKEOUTSTATUS_0, marks one REDFLUSHING
     * VIR_AUTO split log as REDFLUSHED. A log found by salesbillId wins; otherwise the first log
     * whose salesbillNo starts with the bill number and "#" is used. Only the first match of
     * either query changes, and bills with no match are left alone.
     */
    private fun updateAutoSplitLog(billList: List<OrdSalesbillEntity>) {
        billList.filter { checkSaleBillIsMakeoutStatus0(it) }.forEach {bill ->

            val example = OrdSalesbillAutoSplitLogExample()
            example.createCriteria()
                    .andSalesbillIdEqualTo(bill.salesbillId)
                    .andStatusEqualTo(AutoSplitLogStatus.REDFLUSHING.value())
                    .andSplitTypeEqualTo(SplitType.VIR_AUTO.value())
            val splitLogs =  ordSalesbillAutoSplitLogDao.selectByExample(example)
            if (CollectionUtils.isNotEmpty(splitLogs)) {
                val splitLog = splitLogs[0]
                splitLog.status = AutoSplitLogStatus.REDFLUSHED.value()
                splitLog.updateTime = Date()
                ordSalesbillAutoSplitLogDao.updateByPrimaryKey(splitLog)
                return@forEach
            }

            //fallback
            val example2 = OrdSalesbillAutoSplitLogExample()
            // The LIKE pattern is the bill number followed by "#%", so numbers such as <no>#1 and
            // <no>#2 match while the bare number does not.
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

    /**
     * Reloads the bill by id. When that finds nothing, it falls back to the first bill, not
     * deleted or invalid, with the same number, type and business type. The seller and purchaser
     * tax numbers are added to that query only when they are not blank. It returns true when the
     * found bill's makeoutStatus is null or MAKEOUTSTATUS_0. Any other status, or no bill at all,
     * returns false after logging.
     */
    private fun checkSaleBillIsMakeoutStatus0(bill : OrdSalesbillEntity): Boolean {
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
                        if (StringUtils.isNotBlank(bill.sellerTaxNo)) {
                            it.andSellerTaxNoEqualTo(bill.sellerTaxNo)
                        }
                        if (StringUtils.isNotBlank(bill.purchaserTaxNo)) {
                            it.andPurchaserTaxNoEqualTo(bill.purchaserTaxNo)
                        }
                    }, bill.sellerGroupId)
            if (CollectionUtils.isNotEmpty(list)) {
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
        return false
    }

    /**
     * Moves the items' frozen total to combItemWriteBackAmount, either by freezing unissued
     * amounts or by releasing frozen ones. It works item by item in list order and stops after the
     * first partial change. The sign of the target picks the direction: a positive target compares
     * frozen amounts as they are, any other target compares negated amounts. updateOriginItem
     * calls it only with a non-zero target.
     */
    private fun calculateFrozenAmount(
            items: List<OrdSalesbillItemEntity>,
            combItemWriteBackAmount: BigDecimal,
            priceMethod: Int
    ) {
        val isReduceIssue = combItemWriteBackAmount > BigDecimal.ZERO // false: 加法    true: 减法
        var totalFrozenAmount = BigDecimal.valueOf(0)
        items.forEach {
            val frozenAmount = getFrozenAmount(it, priceMethod)
            totalFrozenAmount = totalFrozenAmount.add(frozenAmount)
        }
        // Example: target 150 with frozen amounts 0 and 0 gives diff -150, so the freeze branch
        // runs. Target 50 with frozen amounts 30 and 40 gives diff 20, so the release branch runs.
        // Equal totals return without change.
        var diffAmount = if(isReduceIssue) {
            totalFrozenAmount.subtract(combItemWriteBackAmount)
        } else {
            combItemWriteBackAmount.subtract(totalFrozenAmount)
        }
        when {
            // 冻结差值小于0：将未开满的明细依次冻结，直至处理完毕
            diffAmount < BigDecimal.ZERO -> {
            // Example for target 150 with items holding 80 and 100 unissued: the first is frozen
            // in full and diff becomes -70. 100 exceeds 70, so the second is frozen by 70 and the
            // loop ends, for 150 in total. setFrozenAmount replaces an item's frozen amount with
            // its whole remaining unissued amount.
            items.filter { !checkIsFullIssued(it, priceMethod) }.forEach {
                val unIssuedAmount = if(isReduceIssue) {
                    getUnIssuedAmount(it, priceMethod)
                } else {
                    getUnIssuedAmount(it, priceMethod).negate()
                }
                if(unIssuedAmount <= diffAmount.abs()) {
                    setFrozenAmount(it)
                    diffAmount = diffAmount.add(unIssuedAmount)
                } else {
                    val amount = if(isReduceIssue) {
                        diffAmount.negate()
                    } else {
                        diffAmount
                    }
                    setPartFrozenAmount(it, amount, priceMethod, true)
                    // forEach is inline, so this return exits calculateFrozenAmount itself, not
                    // just this item.
                    return
                }
            }
            }
            // 冻结差值大于0：将已冻结的明细依次解冻，直至处理完毕
            diffAmount > BigDecimal.ZERO -> {
            // Example for target 50 with frozen amounts 30 and 40: diff is 20. 30 exceeds 20, so
            // the first item's frozen amount drops by 20 to 10 and the loop ends, leaving 10 and
            // 40.
            items.filter { !checkFrozenAmountIsZero(it, priceMethod) }.forEach {
                val alreadyFrozenAmount = if(isReduceIssue) {
                    getFrozenAmount(it, priceMethod)
                } else {
                    getFrozenAmount(it, priceMethod).negate()
                }
                if (alreadyFrozenAmount <= diffAmount.abs()) {
                    initFrozenAmount(it)
                    diffAmount = diffAmount.subtract(alreadyFrozenAmount)
                } else {
                    val amount = if(isReduceIssue) {
                        diffAmount
                    } else {
                        diffAmount.negate()
                    }
                    setPartFrozenAmount(it, amount, priceMethod, false)
                    return
                }
            }
            }
            else -> return
        }

    }

    /**
     * Moves the items' issued total to combItemWriteBackAmount, the same way calculateFrozenAmount
     * moves frozen totals. When short, it adds to items not fully issued; when over, it clears or
     * trims issued items. It goes in list order and ends after the first partial change. A
     * positive target keeps diff as total minus target; any other target negates diff and the
     * per-item amounts.
     */
    private fun calculateIssuedAmount(
            items: List<OrdSalesbillItemEntity>,
            combItemWriteBackAmount: BigDecimal,
            priceMethod: Int
    ) {
        var totalIssuedAmount = BigDecimal.valueOf(0)
        items.forEach {
            val issuedAmount = getIssuedAmount(it, priceMethod)
            totalIssuedAmount = totalIssuedAmount.add(issuedAmount)
        }
        // Example: target 150 with issued amounts 0 and 0 gives diff -150. Target 50 with issued
        // amounts 30 and 40 gives diff 20.
        var diffAmount = totalIssuedAmount.subtract(combItemWriteBackAmount)
        val isReduceIssue = combItemWriteBackAmount > BigDecimal.ZERO
        if(!isReduceIssue) {
            diffAmount = diffAmount.negate()
        }
        when {
            // 开票差值小于0：将未开满的明细依次回写开票金额，直至处理完毕
            diffAmount < BigDecimal.ZERO -> {
            // Example for target 150 with items holding 80 and 100 unissued: the first is issued
            // in full, which also clears its frozen amount, and diff becomes -70. The second gets
            // 70 through setPartIssuedAmount, and the function returns.
            items.filter { !checkIsFullIssued(it, priceMethod) }.forEach {
                val unMakeAmount = if(isReduceIssue) {
                    getUnIssuedAmount(it, priceMethod)
                } else {
                    getUnIssuedAmount(it, priceMethod).negate()
                }
                if(unMakeAmount <= diffAmount.abs()) {
                    setIssuedAmount(it, priceMethod)
                    diffAmount = diffAmount.add(unMakeAmount)
                } else {

                    val amount = if(isReduceIssue) {
                        diffAmount.abs()
                    } else {
                        diffAmount
                    }
                    setPartIssuedAmount(it, amount, priceMethod, true)
                    return
                }
            }
            }
            // 开票差值大于0：将已开票的明细依次还原，直至处理完毕
            diffAmount > BigDecimal.ZERO -> {
            // Example for target 50 with issued amounts 30 and 40: diff 20 is less than 30, so the
            // first item's issued amount is cut by 20 to 10 and the loop ends. An item issued 15
            // would instead be zeroed, with diff reduced to 5, before the loop moves on.
            items.filter { !checkIssuedAmountIsZero(it, priceMethod) }.forEach {
                val alreadyMakeAmount = if(isReduceIssue) {
                    getIssuedAmount(it, priceMethod)
                } else {
                    getIssuedAmount(it, priceMethod).negate()
                }
                if(alreadyMakeAmount <= diffAmount.abs()) {
                    initIssuedAmount(it)
                    diffAmount = diffAmount.subtract(alreadyMakeAmount)
                } else {
                    val amount = if(isReduceIssue) {
                        diffAmount
                    } else {
                        diffAmount.negate()
                    }
                    setPartIssuedAmount(it, amount, priceMethod, false)
                    return
                }
            }
            }
            else -> return
        }
    }


    /**
     * Requests only the five listed columns for the given bills. Each row maps to a
     * BizOrderAmountModel in constructor order: id, amount with tax, discount total, then the
     * frozen and issued with-tax amounts. Both status checks compute the available amount from
     * these five values.
     */
    private fun queryIssueAmount(
            bizOrderIds: List<Long>,
            sellerGroupId: Long?
    ): List<BizOrderAmountModel> {
        val result = bizOrderDataService.selectFieldsByCondition ({
            it.andSalesbillIdIn(bizOrderIds)
        }, mutableListOf("salesbill_id", "amount_with_tax", "discount_with_tax_total",
                "abandon_freeze_amount_with_tax", "already_make_amount_with_tax"),
                sellerGroupId
        )
        return result.map {
            BizOrderAmountModel(
                    it.salesbillId,
                    it.amountWithTax,
                    it.discountWithTaxTotal,
                    it.abandonFreezeAmountWithTax,
                    it.alreadyMakeAmountWithTax
            )
        }
    }
}

/**
 * Picks the with-tax amount for the WITH_PRICE price method and the without-tax amount for any
 * other value.
 */
fun OrdSalesbillItemEntity.getAmount(priceMethod: Int): BigDecimal {
    return if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) this.amountWithTax
    else this.amountWithoutTax
}

/**
 * Rebuilds the bill's issued and frozen totals as sums over the given items, discarding the
 * previous totals, so items left out of the list contribute nothing. Flags and makeoutStatus
 * change only when status is 9. A zero remaining amount then gives flags 5 and makeoutStatus 2.
 * Otherwise the flags become 4, with makeoutStatus 0 when both with-tax issued and frozen totals
 * are zero, and 3 when either is not.
 */
fun OrdSalesbillEntity.recalculateAmount(entities: List<OrdSalesbillItemEntity>) {

    //初始化金额
    this.alreadyMakeAmountTaxAmount = BigDecimal.ZERO
    this.alreadyMakeAmountWithTax = BigDecimal.ZERO
    this.alreadyMakeAmountWithoutTax = BigDecimal.ZERO

    this.abandonFreezeAmountTaxAmount = BigDecimal.ZERO
    this.abandonFreezeAmountWithoutTax = BigDecimal.ZERO
    this.abandonFreezeAmountWithTax = BigDecimal.ZERO

    entities.forEach { item ->
        this.alreadyMakeAmountTaxAmount = this.alreadyMakeAmountTaxAmount.add(item.alreadyTaxAmount)
        this.alreadyMakeAmountWithTax = this.alreadyMakeAmountWithTax.add(item.alreadyAmountWithTax)
        this.alreadyMakeAmountWithoutTax = this.alreadyMakeAmountWithoutTax.add(item.alreadyAmountWithoutTax)

        this.abandonFreezeAmountTaxAmount = this.abandonFreezeAmountTaxAmount.add(item.abandonFreezeAmountTaxAmount)
        this.abandonFreezeAmountWithoutTax = this.abandonFreezeAmountWithoutTax.add(item.abandonFreezeAmountWithoutTax)
        this.abandonFreezeAmountWithTax = this.abandonFreezeAmountWithTax.add(item.abandonFreezeAmountWithTax)
    }

    // The remaining amount uses the with-tax figures for WITH_PRICE and the without-tax figures
    // otherwise. Example: amountWithTax 100, discount 0, issued 60 and frozen 40 leave 0; issued
    // 60 with nothing frozen leaves 40.
    val unMakeAmount = if (PriceMethodTypeEnum.WITH_PRICE.value == this.priceMethod) {
        this.amountWithTax.subtract(this.discountWithTaxTotal).subtract(this.alreadyMakeAmountWithTax).subtract(this.abandonFreezeAmountWithTax)
    } else {
        this.amountWithoutTax.subtract(this.discountWithoutTaxTotal).subtract(this.alreadyMakeAmountWithoutTax).subtract(this.abandonFreezeAmountWithoutTax)
    }

    if (9 == this.status) {
        if (unMakeAmount.compareTo(BigDecimal.ZERO) == 0) {
            this.uploadConfirmFlag = 5
            this.receiveConfirmFlag = 5
            this.makeoutStatus = 2
        } else {
            this.uploadConfirmFlag = 4
            this.receiveConfirmFlag = 4
            // This test reads the with-tax totals whatever the price method.
            if (this.abandonFreezeAmountWithTax.compareTo(BigDecimal.ZERO) == 0
                    && this.alreadyMakeAmountWithTax.compareTo(BigDecimal.ZERO) == 0) {
                this.makeoutStatus = 0
            } else {
                this.makeoutStatus = 3
            }
        }
    }
}

/**
 * The remaining issuable amount is the item amount less outer and inner discount and less the
 * issued amount; prepay and frozen amounts are not subtracted. Example: 100 less discounts of 5
 * and 5 and 60 issued leaves 30. A negative result means more is issued than the net amount.
 */
fun OrdSalesbillItemEntity.getUnIssuedAmount(priceMethod: Int): BigDecimal {
    return if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) {
        this.amountWithTax.subtract(this.outterDiscountWithTax).subtract(this.innerDiscountWithTax).subtract(this.alreadyAmountWithTax)
    } else {
        this.amountWithoutTax.subtract(this.outterDiscountWithoutTax).subtract(this.innerDiscountWithoutTax).subtract(this.alreadyAmountWithoutTax)
    }
}

/**
 * Splits the difference into with-tax, tax and without-tax parts, then adds them to or subtracts
 * them from the issued fields. Example at a tax rate of 0.13: for WITH_PRICE, 113 gives 100.00
 * without tax and 13.00 tax; otherwise, 100 without tax gives 13.00 tax and 113.00 with tax.
 * Rounding is HALF_UP to two places, and the derived figure absorbs the remainder so the three
 * parts agree.
 */
fun OrdSalesbillItemEntity.setPartIssuedAmount(difference: BigDecimal, priceMethod: Int, isAdd: Boolean) {

    var amountWithTax: BigDecimal? = null
    var taxAmount: BigDecimal? = null
    var amountWithoutTax: BigDecimal? = null

    // 计算本次开票金额的价税合计/税额/不含税净额
    if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) {
        // 含税价时，用户输入为价税合计，根据计价方式和税率的到 税额和不含税金额
        amountWithTax = difference
        // Dividing with an explicit scale avoids the ArithmeticException BigDecimal raises for a
        // quotient that does not terminate, such as 100 / 1.13.
        amountWithoutTax = amountWithTax.divide(BigDecimal.valueOf(1).add(this.taxRate), 2, RoundingMode.HALF_UP)
        taxAmount = amountWithTax.subtract(amountWithoutTax)
    } else {
        // 不含税价时，用户输入为不含税金额，根据计价方式和税率的到 税额和 价税合计
        amountWithoutTax = difference
        taxAmount = amountWithoutTax.multiply(this.taxRate).setScale(2, RoundingMode.HALF_UP)
        amountWithTax = amountWithoutTax.add(taxAmount)
    }

    if (isAdd) {
        // 已转开加添加金额的已开
        this.alreadyTaxAmount = this.alreadyTaxAmount.add(taxAmount)
        this.alreadyAmountWithTax = this.alreadyAmountWithTax.add(amountWithTax)
        this.alreadyAmountWithoutTax = this.alreadyAmountWithoutTax.add(amountWithoutTax)
    } else {
        // 已转开减部分金额的已开
        this.alreadyTaxAmount = this.alreadyTaxAmount.subtract(taxAmount)
        this.alreadyAmountWithTax = this.alreadyAmountWithTax.subtract(amountWithTax)
        this.alreadyAmountWithoutTax = this.alreadyAmountWithoutTax.subtract(amountWithoutTax)
    }
}

/**
 * Applies the same split as setPartIssuedAmount to the frozen fields. Example for WITH_PRICE at a
 * rate of 0.13 with isAdd false: 56.50 lowers frozen with-tax by 56.50, without-tax by 50.00 and
 * tax by 6.50.
 */
fun OrdSalesbillItemEntity.setPartFrozenAmount(difference: BigDecimal, priceMethod: Int, isAdd: Boolean) {

    var amountWithTax: BigDecimal? = null
    var taxAmount: BigDecimal? = null
    var amountWithoutTax: BigDecimal? = null

    if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) {
        amountWithTax = difference
        amountWithoutTax = difference.divide(BigDecimal.valueOf(1).add(this.taxRate), 2, RoundingMode.HALF_UP)
        taxAmount = amountWithTax.subtract(amountWithoutTax)
    } else {
        amountWithoutTax = difference
        taxAmount = difference.multiply(this.taxRate).setScale(2, RoundingMode.HALF_UP)
        amountWithTax = amountWithoutTax.add(taxAmount)
    }

    if (isAdd) {
        this.abandonFreezeAmountTaxAmount = this.abandonFreezeAmountTaxAmount.add(taxAmount)
        this.abandonFreezeAmountWithTax = this.abandonFreezeAmountWithTax.add(amountWithTax)
        this.abandonFreezeAmountWithoutTax = this.abandonFreezeAmountWithoutTax.add(amountWithoutTax)
    } else {
        this.abandonFreezeAmountTaxAmount = this.abandonFreezeAmountTaxAmount.subtract(taxAmount)
        this.abandonFreezeAmountWithTax = this.abandonFreezeAmountWithTax.subtract(amountWithTax)
        this.abandonFreezeAmountWithoutTax = this.abandonFreezeAmountWithoutTax.subtract(amountWithoutTax)
    }
}

/**
 * Marks the item fully issued by setting each issued field to its amount less outer and inner
 * discount, overwriting the previous values; prepay is not subtracted. Example: amountWithTax 113
 * with discounts of 13 gives 100 issued.
 */
fun OrdSalesbillItemEntity.setIssuedAmount(priceMethod: Int) {

    this.alreadyTaxAmount = this.taxAmount.subtract(this.outterDiscountTax).subtract(this.innerDiscountTax)
    this.alreadyAmountWithTax = this.amountWithTax.subtract(this.outterDiscountWithTax).subtract(this.innerDiscountWithTax)
    this.alreadyAmountWithoutTax = this.amountWithoutTax.subtract(this.outterDiscountWithoutTax).subtract(this.innerDiscountWithoutTax)

    //处理冻结状态(含有转开楞金时才处理)
    if (!this.checkFrozenAmountIsZero(priceMethod)) {
        this.initFrozenAmount()
    }
}

fun OrdSalesbillItemEntity.initIssuedAmount() {
    this.alreadyTaxAmount = BigDecimal.ZERO
    this.alreadyAmountWithTax = BigDecimal.ZERO
    this.alreadyAmountWithoutTax = BigDecimal.ZERO
}

fun OrdSalesbillItemEntity.initFrozenAmount() {
    this.abandonFreezeAmountWithTax = BigDecimal.ZERO
    this.abandonFreezeAmountTaxAmount = BigDecimal.ZERO
    this.abandonFreezeAmountWithoutTax = BigDecimal.ZERO
}

/**
 * Sets each frozen field to the amount still not issued, replacing any earlier frozen value rather
 * than adding to it. Example: amountWithTax 100 with discounts of 10 and 30 issued gives frozen
 * 60.
 */
fun OrdSalesbillItemEntity.setFrozenAmount() {

    this.abandonFreezeAmountTaxAmount = this.taxAmount.subtract(this.outterDiscountTax).subtract(this.innerDiscountTax).subtract(this.alreadyTaxAmount)
    this.abandonFreezeAmountWithTax = this.amountWithTax.subtract(this.outterDiscountWithTax).subtract(this.innerDiscountWithTax).subtract(this.alreadyAmountWithTax)
    this.abandonFreezeAmountWithoutTax = this.amountWithoutTax.subtract(this.outterDiscountWithoutTax).subtract(this.innerDiscountWithoutTax).subtract(this.alreadyAmountWithoutTax)
}

/**
 * Picks the with-tax figure for WITH_PRICE and the without-tax figure for every other price
 * method. getFrozenAmount follows the same rule.
 */
fun OrdSalesbillItemEntity.getIssuedAmount(priceMethod: Int): BigDecimal {
    return if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) this.alreadyAmountWithTax
    else this.alreadyAmountWithoutTax
}

fun OrdSalesbillItemEntity.getFrozenAmount(priceMethod: Int): BigDecimal {
    return if (PriceMethodTypeEnum.WITH_PRICE.value == priceMethod) this.abandonFreezeAmountWithTax
    else this.abandonFreezeAmountWithoutTax
}

/**
 * compareTo ignores scale, so 0.00 counts as zero here where equals would not.
 */
fun OrdSalesbillItemEntity.checkIssuedAmountIsZero(priceMethod: Int): Boolean {
    return this.getIssuedAmount(priceMethod).compareTo(BigDecimal.ZERO) == 0
}

fun OrdSalesbillItemEntity.checkFrozenAmountIsZero(priceMethod: Int): Boolean {
    return this.getFrozenAmount(priceMethod).compareTo(BigDecimal.ZERO) == 0
}

/**
 * 是否整行转开
 */
fun OrdSalesbillItemEntity.checkIsFullIssued(priceMethod: Int): Boolean {
    // An over-issued item, whose remaining amount is negative, does not count as fully issued, so
    // the distribution loops still visit it.
    return this.getUnIssuedAmount(priceMethod).compareTo(BigDecimal.ZERO) == 0
}

/*
 * The same helpers in the plain call form, the receiver passed first.
 */
@JvmName("recalculateAmountOf")
fun recalculateAmount(entity: OrdSalesbillEntity, entities: List<OrdSalesbillItemEntity>) = entity.recalculateAmount(entities)
@JvmName("checkFrozenAmountIsZeroOf")
fun checkFrozenAmountIsZero(entity: OrdSalesbillItemEntity, priceMethod: Int): Boolean = entity.checkFrozenAmountIsZero(priceMethod)
@JvmName("checkIsFullIssuedOf")
fun checkIsFullIssued(entity: OrdSalesbillItemEntity, priceMethod: Int): Boolean = entity.checkIsFullIssued(priceMethod)
@JvmName("checkIssuedAmountIsZeroOf")
fun checkIssuedAmountIsZero(entity: OrdSalesbillItemEntity, priceMethod: Int): Boolean = entity.checkIssuedAmountIsZero(priceMethod)
@JvmName("getAmountOf")
fun getAmount(entity: OrdSalesbillItemEntity, priceMethod: Int): BigDecimal = entity.getAmount(priceMethod)
@JvmName("getFrozenAmountOf")
fun getFrozenAmount(entity: OrdSalesbillItemEntity, priceMethod: Int): BigDecimal = entity.getFrozenAmount(priceMethod)
@JvmName("getIssuedAmountOf")
fun getIssuedAmount(entity: OrdSalesbillItemEntity, priceMethod: Int): BigDecimal = entity.getIssuedAmount(priceMethod)
@JvmName("getUnIssuedAmountOf")
fun getUnIssuedAmount(entity: OrdSalesbillItemEntity, priceMethod: Int): BigDecimal = entity.getUnIssuedAmount(priceMethod)
@JvmName("initFrozenAmountOf")
fun initFrozenAmount(entity: OrdSalesbillItemEntity) = entity.initFrozenAmount()
@JvmName("initIssuedAmountOf")
fun initIssuedAmount(entity: OrdSalesbillItemEntity) = entity.initIssuedAmount()
@JvmName("setFrozenAmountOf")
fun setFrozenAmount(entity: OrdSalesbillItemEntity) = entity.setFrozenAmount()
@JvmName("setIssuedAmountOf")
fun setIssuedAmount(entity: OrdSalesbillItemEntity, priceMethod: Int) = entity.setIssuedAmount(priceMethod)
@JvmName("setPartFrozenAmountOf")
fun setPartFrozenAmount(entity: OrdSalesbillItemEntity, difference: BigDecimal, priceMethod: Int, isAdd: Boolean) = entity.setPartFrozenAmount(difference, priceMethod, isAdd)
@JvmName("setPartIssuedAmountOf")
fun setPartIssuedAmount(entity: OrdSalesbillItemEntity, difference: BigDecimal, priceMethod: Int, isAdd: Boolean) = entity.setPartIssuedAmount(difference, priceMethod, isAdd)
