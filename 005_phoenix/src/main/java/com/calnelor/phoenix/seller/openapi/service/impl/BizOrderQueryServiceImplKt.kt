/*
 * Fetches a bill's operation history and turns each entry into history data, with rollback marked
 * only for entries whose status is normal and whose action is split, update, merge or comb.
 * queryHistoryByBizOrderId builds the request and passes the result to setHistoryCanRollback,
 * which converts the entries in two steps through the converter.
 */
package com.calnelor.phoenix.seller.openapi.service.impl

import com.calnelor.adapter.annotation.ReceiptAdapter
import com.calnelor.phoenix.bill.client.model.BillHistoryQueryRequest
import com.calnelor.phoenix.bill.client.model.BillHistoryVO
import com.calnelor.phoenix.openapi.sales.bizorders.services.BizOrderQueryServiceKt
import com.calnelor.phoenix.seller.openapi.client.BillHistoryClient
import com.calnelor.phoenix.seller.openapi.converter.BizOrderHistoryConverter
import com.calnelor.phoenix.seller.openapi.enums.BillHistoryStatusEnum
import com.calnelor.phoenix.seller.openapi.enums.BillOperationType
import com.calnelor.phoenix.seller.openapi.models.BizOrderHistoryData
import com.calnelor.phoenix.seller.openapi.models.OrdSalesbillHistoryKt
import org.springframework.stereotype.Service
import org.springframework.util.CollectionUtils

@Service
class BizOrderQueryServiceImplKt (
    private val billHistoryClient: BillHistoryClient,
    private val bizOrderHistoryConverter: BizOrderHistoryConverter): BizOrderQueryServiceKt {

    /**
     * 获取历史记录
     */
    @ReceiptAdapter(adapterName = "queryHistory")
    override fun queryHistoryByBizOrderId(bizOrderId: Long): List<BizOrderHistoryData> {
        // The bill id is the decimal string of the order id; for example, 42 becomes "42".
        val request = BillHistoryQueryRequest().apply {
            billId(bizOrderId.toString())
        }

        val historyList = billHistoryClient.queryBillHistory(request);

        // A null or empty result gives an empty list, and the converter is not called.
        if (CollectionUtils.isEmpty(historyList.result)) {
            return listOf()
        } else {
            return setHistoryCanRollback(historyList.result)
        }
    }

    /**
     * 查询可回滚状态
     */
    override fun setHistoryCanRollback(historyList: List<BillHistoryVO>): List<BizOrderHistoryData> {
        val tempHistoryModels: List<OrdSalesbillHistoryKt> = bizOrderHistoryConverter.convertToKt(historyList)

        return tempHistoryModels.map { tempHistoryModel ->
            val tempHistoryData = bizOrderHistoryConverter.convert(tempHistoryModel)
            // Only entries with normal status reach the action check. Other entries give null here
            // and fall through to the elvis below, which keeps their converted data unchanged.
            if (tempHistoryModel.operateStatus == BillHistoryStatusEnum.NORMAL.value) {
                tempHistoryData
            } else {
                null
            }?.let {
                // Actions are compared with the enum descriptions, so action must hold that
                // description text. Any other action keeps canRollback as the converter set it.
                when(tempHistoryModel.action) {
                    BillOperationType.SPLIT.description,
                    BillOperationType.UPDATE.description,
                    BillOperationType.MERGE.description,
                    BillOperationType.COMB.description -> {
                        it.copy(canRollback = true)
                    }
                    else -> {
                        it
                    }
                }
            } ?: tempHistoryData
        }
    }
}
