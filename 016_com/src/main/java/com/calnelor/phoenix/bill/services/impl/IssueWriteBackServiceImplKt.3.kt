package com.calnelor.phoenix.bill.services.impl

import com.alibaba.fastjson.JSON
import com.google.common.collect.Lists
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService
import com.calnelor.phoenix.generator.IDGenerator
import com.calnelor.seller.invoice.client.model.DetailInfo
import com.calnelor.seller.invoice.client.model.InvoiceOperation
import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Service
import java.util.Date

@Service
class IssueWriteBackServiceImplKt(
    /**
     * 分布式ID生成器
     */
    @Autowired
    private val iDGenerator: IDGenerator,
    /**
     * 业务单操作记录服务层
     */
    @Autowired
    private val bizOrderHistoryDataService: BizOrderHistoryDataService,
    /**
     * 业务单匹配发票关系服务层
     */
    @Autowired
    private val bizorderMatchedInvoiceDataService: BizOrderMatchedInvoiceDataService,
    /**
     * 业务单明细service
     */
    @Autowired
    private val bizOrderItemDataService: BizOrderItemDataService
) : IssueWriteBackServiceKt {

    /**
     * 日志处理
     */
    private val log = LoggerFactory.getLogger(IssueWriteBackServiceImplKt::class.java)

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
        log.info(
            "开始保存抽取发票开具结果关系发票id $invoiceId,发票代码"
                    + invoiceCode + ",发票号码" + invoiceNo + ",业务单数量 " + billList!!.size
        )
        // Each bill produces one relation row with its own matchId. An empty billList still calls
        // batchInsert, with an empty list.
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
            matchedInvoice.matchId = iDGenerator.nextId()!!.toLong()
            matchedInvoice.status = BillInvoiceStatus.MatchedBill.value()
            matchedInvoice.sellerGroupId = it.sellerGroupId as Long?
            matchedInvoice
        }

        log.info("开始保存抽取发票开具结果关系发票id $invoiceId")
        // A failed batch insert is only logged here; no exception reaches the caller, and the
        // success line below is still written.
        try {
            bizorderMatchedInvoiceDataService!!.batchInsert(matchedInvoices)
        } catch (e: Exception) {
            log.error("红冲保存关系失败发票id $invoiceId,业务单列表 ${JSON.toJSONString(billList)}")
        }
        log.info("保存抽取发票开具结果关系发票id " + invoiceId + "成功")
    }

    override fun operatorBillInvoiceHistory(
        operationType: InvoiceOperation,
        invoiceNo: String,
        invoiceCode: String,
        billIdList: MutableList<Long>,
        header: Map<String, *>,
        sellerGroupId: Long?
    ) {
        // The text is built once and shared by every history row.
        val operatorContent = getOperatorContent(operationType, invoiceNo, invoiceCode)
        val histories = billIdList.map {
            val history = OrdSalesbillHistoryEntity()
            // Each bill takes two IDs from the generator: one for the row and one for its batch.
            history!!.salesbillHistoryId = iDGenerator.nextId()!!.toLong()
            history.targetSalesbillId = it
            history.createTime = Date()
            history.action = "inv"
            // A new ID is drawn for every row, so histories written together do not share one
            // actionBatch value.
            history.actionBatch = iDGenerator.nextId()!!.toLong()
            history.createUser = 0L

            // The same Date instance is reused, so operateTime always equals createTime.
            history.operateTime = history.createTime
            // 操作状态设置为正常
            history.operateStatus = BillHistoryStatus.NORMAL.value()
            history.operateContext = operatorContent
            history.sourceSalesbillId = it
            // If the header has no userName key, Kotlin's toString on null yields the text "null",
            // which passes the emptiness check and is stored as the user name.
            var userName = header.get("userName").toString()
            // The name "java", in any letter case, is stored as 系统.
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
        bizOrderHistoryDataService!!.batchInsert(histories)
    }

    private fun getOperatorContent(operationType: InvoiceOperation, invoiceNo: String, invoiceCode: String): String {
        // Every operation not listed, issuing included, is recorded as 开具发票.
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
        // An empty input returns at once without touching the item service.
        if (detailInfoList.isEmpty()) {
            return listOf()
        }
        return buildList {
            // Duplicate item IDs are dropped, so the same item is never queried twice.
            val detailIds = detailInfoList.map { it.salesBillItemId }.distinct()
            // 分批查询，每批3000条
            val partitions = Lists.partition(detailIds, 3000)
            for (subList in partitions) {
                val select = bizOrderItemDataService!!.selectByItemIdList(subList, groupId)
                addAll(select)
            }
        }
    }

}
