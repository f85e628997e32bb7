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

@Service
open class IssueWriteBackServiceImplKt(
    private val bizOrderDataService: BizOrderDataService,
    private val iDGenerator: IDGenerator,
    private val bizOrderHistoryDataService: BizOrderHistoryDataService,
    private val bizorderMatchedInvoiceDataService: BizOrderMatchedInvoiceDataService,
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

    private val log: Logger = LoggerFactory.getLogger(IssueWriteBackServiceImplKt::class.java)

    /**
     * 根据业务单查询开票状态
     */
    override fun queryBizOrderMakeOutStatus(bizOrderIds: List<Long>, sellerGroupId: Long?): Map<Long, BizOrderMakeOutStatusEnum> {
        if (bizOrderIds.isEmpty()) {
            return mutableMapOf()
        }

        // 统计业务单明细的状态
        val bizOrderIdWithState = bizOrderItemDataService.countDetailStatesBy(bizOrderIds,sellerGroupId)

        // 获取开票状态
        val updateBizOrderMap = mutableMapOf<Long,BizOrderMakeOutStatusEnum?>()
        // Throws if the count returns null.
        handleMakeoutStatus(bizOrderIdWithState!!,updateBizOrderMap)

        // 筛选出需要计算可开票金额的业务订单ID
        val needCheckBizOrderIds = updateBizOrderMap.filterValues { it != ISSUE }.keys.filterNotNull()
            .takeIf { it.isNotEmpty() }

        // 查询业务单的开票金额
        val issueAmounts = needCheckBizOrderIds?.let {
            val ordSalesBillIds = mutableListOf<Long>()

            //有效的匹配单据ID
            val ordMatchBillIds =getValidOrdMatchBillIds(needCheckBizOrderIds,sellerGroupId)
            ordSalesBillIds.addAll(ordMatchBillIds)

            //有效的作废关联单据ID
            val ordNotusingBillIds = getValidOrdNotusingBillIds(needCheckBizOrderIds)
            ordSalesBillIds.addAll(ordNotusingBillIds)

            //去重后查询开票金额
            val matchedBizOrderIds = ordSalesBillIds.distinct().ifEmpty { null }
            matchedBizOrderIds?.let { queryIssueAmount(it,sellerGroupId) } ?: emptyList()
        } ?: emptyList()

        // 计算业务单是否完全开票：可开票金额 = 含税金额 - (作废冻结金额 + 折扣金额 + 已开票金额)
        issueAmounts.forEach {
            val availableAmount = BillBigDecimalUtil.subtract(it.amountWithTax, BillBigDecimalUtil.add(
                    it.abandonFreezeAmountWithTax,
                    it.discountWithTaxTotal,
                    it.alreadyMakeAmountWithTax))
            // Partly issued only when something is issued and something is still left. Example:
            // 100 with tax, 10 discount, 0 frozen, 30 issued gives 60 available, so NORMAL becomes
            // NORMAL_WITH_ISSUE.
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
                // Nothing issued yet: zero available means ISSUE; otherwise the status from item
                // states is kept.
                if (ZERO.compareTo(availableAmount) == 0) {
                    ISSUE
                } else {
                    updateBizOrderMap[it.bizOrderId]
                }
            }

            updateBizOrderMap[it.bizOrderId] = issueState

        }
        // The cast is unchecked, so an order whose states matched no pattern and got no amount row
        // keeps a null value in the returned map.
        return updateBizOrderMap as Map<Long, BizOrderMakeOutStatusEnum>
    }


    override fun handleMakeoutStatus(bizOrderIdWithState: List<ItemStateModel>, updateBizOrderMap: MutableMap<Long, BizOrderMakeOutStatusEnum?>) {
        bizOrderIdWithState.forEach {
            var makeOutStatus: BizOrderMakeOutStatusEnum? = it.states?.let {
                // Only these exact comma-joined strings map; any other order, spacing or code
                // gives null.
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
            // Any issued or abandon-frozen amount on the items adds the issued state; ISSUE, null
            // and combinations that already include it stay unchanged.
            if (it.sumAlreadyTaxAmount.compareTo(ZERO) != 0 ||  it.sumAbandonFreezeAmountTaxAmount.compareTo(ZERO) != 0) {
                makeOutStatus = when (makeOutStatus) {
                    NORMAL -> NORMAL_WITH_ISSUE
                    SPLIT -> SPLIT_WITH_ISSUE
                    NORMAL_WITH_SPLIT -> ALL
                    else -> makeOutStatus
                }
            }

            // A null status is still stored so every counted order appears in the result.
            updateBizOrderMap[it.bizOrderId] = makeOutStatus

        }
    }




    /**
     * 查询是已开票的业务单,对业务单进行最后对账
     * 如果可开票金额=0为全部开票,等于含税金额减折扣为未开票,否则为部分开票
     */
    override fun checkAndUpdateBizOrderMakeOutStatus(updateMakeOutStatusMap: Map<Long, BizOrderMakeOutStatusEnum>, sellerGroupId: Long?) {
        if (updateMakeOutStatusMap.isEmpty()) {
            return
        }
        //找出某批次全部开票的业务订单ID
        val issuedIds = updateMakeOutStatusMap.filter {
            it.value == ISSUE
        }.entries.map { it.key }.toList()

        if (issuedIds.isEmpty()) {
            return
        }

        //key:业务单id value:开票状态
        val updateBizOrderMap =  mutableMapOf<Long, BizOrderMakeOutStatusEnum?>()

        val issueAmounts = queryIssueAmount(issuedIds,sellerGroupId)

        issueAmounts.forEach {
            val availableAmount = BillBigDecimalUtil.subtract(it.amountWithTax, BillBigDecimalUtil.add(
                    it.abandonFreezeAmountWithTax,
                    it.discountWithTaxTotal,
                    it.alreadyMakeAmountWithTax))

            val issueState = if (ZERO.compareTo(availableAmount) == 0) {
                BizOrderMakeOutStatusEnum.ISSUE
            } else {
                // Available equal to amount with tax minus discount means nothing issued or
                // frozen. Example: 100 with tax, 10 discount, 0 issued and frozen gives 90
                // available, which equals 90, so NORMAL.
                if(availableAmount.compareTo(BillBigDecimalUtil.subtract(it.amountWithTax, it.discountWithTaxTotal)) == 0){
                    BizOrderMakeOutStatusEnum.NORMAL
                }else{
                    BizOrderMakeOutStatusEnum.NORMAL_WITH_ISSUE
                }

            }

            // Confirmed ISSUE orders are left as they are; only orders whose amounts contradict
            // ISSUE are written back.
            if(issueState != BizOrderMakeOutStatusEnum.ISSUE){
                updateBizOrderMap[it.bizOrderId] = issueState
            }
        }

        log.info("对账再次回写业务单状态 ${JsonUtils.toJson(updateBizOrderMap)}")
        // Values here are never null, since only the branches that build a status are stored.
        updateBizOrderMakeOutStatus(updateBizOrderMap as Map<Long, BizOrderMakeOutStatusEnum>,sellerGroupId)

    }





}
