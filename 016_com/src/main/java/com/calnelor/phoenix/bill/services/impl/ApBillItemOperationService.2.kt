package com.calnelor.phoenix.bill.services.impl

import com.calnelor.MqUtils
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties
import com.calnelor.phoenix.bill.converters.AutoBillConverter
import com.calnelor.phoenix.bill.converters.BillSourceConverter
import com.calnelor.phoenix.bill.converters.BillToAntMapping
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping
import com.calnelor.phoenix.bill.core.enums.BusinessBillType
import com.calnelor.phoenix.bill.facade.BillSplitFacade
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.InvoiceSplitConfigClient
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao
import com.calnelor.phoenix.bill.services.BillDistributeService
import com.calnelor.phoenix.bill.services.BillQueryService
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService
import com.calnelor.phoenix.generator.IDGenerator
import com.calnelor.seller.config.client.constant.ConfigTypeEnum
import com.calnelor.seller.config.client.model.MsConfigQueryRequest
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO
import com.calnelor.seller.config.client.parse.impl.BillMergeParser
import com.calnelor.xplatframework.apimodel.UserInfo
import com.calnelor.xplatframework.model.Response
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.context.annotation.Lazy
import org.springframework.stereotype.Service
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executors
import java.util.stream.Collectors

@Service
class ApBillItemOperationService(val billQueryService: BillQueryService,
                                 val salesbillToolsManager: SalesbillToolsManager,
                                 val salesbillItemAssociationManager: SalesbillItemAssociationManager,
                                 val invoiceSplitConfigClient: InvoiceSplitConfigClient,
                                 val localConfigMetadataCacheManager: LocalConfigMetadataCacheManager,
                                 val billMergeParser: BillMergeParser,
                                 val billSplitFacade: BillSplitFacade,
                                 val bizOrderItemDataService: BizOrderItemDataService,
                                 val bizOrderDataService: BizOrderDataService,
                                 val mqUtils: MqUtils,
                                 val billToAntMapping: BillToAntMapping,
                                 val salesBillItemMapping: SalesBillItemMapping,
                                 val billSourceConverter: BillSourceConverter,
                                 val autoBillConverter: AutoBillConverter,
                                 val asyncService: AsyncService,
                                 val splitMergeHistoryComponent: SplitMergeHistoryComponent,
                                 val billDistributeService: BillDistributeService,
                                 val idGenerator: IDGenerator,
                                 val ordItemSpecialBusinessInfoDao: OrdItemSpecialBusinessInfoDao,
                                 val ordSalesbillSourceRelDao: OrdSalesbillSourceRelDao,
                                 val billDetailQueryService: BillDetailQueryService,
                                 val queryBillSwitchProperties: QueryBillSwitchProperties,
                                 @Lazy
                                 val apBillItemOperationService: ApBillItemOperationService) {
    private val log = LoggerFactory.getLogger(this.javaClass)

    @Value("\${ap.bill.merge.itemCountLimit:-1@-1}")
    private lateinit var mergeItemCountLimit: String

    // The property is split on commas into group ids. The default "-1" yields the single entry -1.
    @Value("#{'\${bill.dml.merge.tenantId:-1}'.split(',')}")
    var dmlMergeGroupIds: List<Long> = ArrayList()
    val executorService = Executors.newFixedThreadPool(10)

    fun combineAndMerge(data: MutableList<OrdSalesbillDetailVO>, discountRate: BigDecimal?, periods: String?, userInfo: UserInfo): GetInvoiceSplitRuleResponse<String> {
        // The first row decides the purchaser group for the whole batch. An empty list throws
        // here, and so does a null purchaserGroupId.
        val purchaserGroupId = data[0].ordSalesbillVO.purchaserGroupId
        val maxItemLimit = getMaxItemLimit(purchaserGroupId!!)

        // The row-count limit is checked before any merging, so an oversized selection returns
        // code -1 and nothing is written.
        if (data.size > maxItemLimit) {
            val r = GetInvoiceSplitRuleResponse<String>()
            r.code = -1
            r.message = "选择业务单明细行数大于".plus(maxItemLimit)
            return r
        }

        // Purchaser groups in the configured list skip rule-based merging and always get code 1
        // back.
        if (dmlMergeGroupIds.contains(purchaserGroupId)) {
            mergeByDaMeiLe(data, userInfo)

            val r = GetInvoiceSplitRuleResponse<String>()
            r.code = 1
            r.message = "生成成功"
            return r
        }

        val dataToMergeRule = getMergeRule(data, userInfo)
        val res = groupByRule(dataToMergeRule, discountRate, periods, userInfo)
        // A Left result from grouping is returned as-is, so the success response below is never
        // built.
        if (res.isLeft) return res.left

        val response = GetInvoiceSplitRuleResponse<String>()
        response.code = Response.OK
        response.message = "结算单生成成功"
        return response
    }

    fun getMergeRule(list: MutableList<OrdSalesbillDetailVO>, userInfo: UserInfo): Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> {
        val request = MsConfigQueryRequest()
        request.businessBillType = BusinessBillType.AP.value
        request.purchaserGroupId = userInfo.groupId
        request.configType = ConfigTypeEnum.BILL_MERGE_TYPE.configType
        // The bill type comes from the first row, but the purchaser group comes from the caller's
        // userInfo, not from the rows.
        request.salesbillType = list[0].ordSalesbillVO.salesbillType
        val mutableListMsResponse = invoiceSplitConfigClient.getConfigByTenantId(request)
        val result = mutableListMsResponse.result

        // Only sellers with their own merge config keep a separate group. All other rows share the
        // key "<taxNo>." with an empty suffix.
        val existSellerTaxNos = result.filter { !it.sellerTaxNo.isNullOrEmpty() }
                .map { it.sellerTaxNo }
                .distinct()
                .toList()

        // Math.abs of a remainder by 5 is always 0..4, so the loop below visits every bucket. A
        // bucket with no entries comes back null and is handled as empty.
        val concurrentCount = 5

        // 按购方税号与销方税号分组，再按哈希分成 concurrentCount 份并发处理
        val mutableMap = list.stream().collect(Collectors.groupingBy { detail: OrdSalesbillDetailVO ->
            detail.ordSalesbillVO.taxNo.plus(".").plus(
                    if (existSellerTaxNos.contains(detail.ordSalesDetailExVO.sourceSellerTaxNo)) {
                        detail.ordSalesDetailExVO.sourceSellerTaxNo
                    } else {
                        ""
                    }
            )
        })
                .entries
                .groupBy { Math.abs(it.hashCode() % concurrentCount) }
                .toMap()

        val dataToMergeRule = mutableMapOf<List<OrdSalesbillDetailVO>, BillMergerRuleDTO>()
        val deferResult: MutableList<Deferred<Any>> = mutableListOf()

        // Without a dispatcher, runBlocking runs each async block on the calling thread. The
        // putAll calls into the plain map therefore never run at the same moment.
        runBlocking {
            for (i in 0 until concurrentCount) {
                deferResult.add(
                        async {
                            //从销方配置中获取
                            dataToMergeRule.putAll(getMergeRuleFromSellerConfig(mutableMap[i]))
                        }
                )
            }
            deferResult.awaitAll()
        }

        return dataToMergeRule
    }

    suspend fun getMergeRuleFromSellerConfig(group: List<MutableMap.MutableEntry<String, List<OrdSalesbillDetailVO>>>?): Map<List<OrdSalesbillDetailVO>, BillMergerRuleDTO> {
        // Returns an empty map for a null or empty bucket, so an unused bucket adds no rules.
        if (group == null || group.isEmpty()) return mutableMapOf()
        val dataToMergeRule = mutableMapOf<List<OrdSalesbillDetailVO>, BillMergerRuleDTO>()

        group.stream().forEach { contractMap ->
            contractMap.value.groupBy {
                // Rows are merged only when item type, tax rate, free-tax flag, purchaser and
                // source seller tax number all match.
                it.ordSalesDetailExVO.salesbillItemType.toString()
                        .plus(it.ordSalesbillVO.commodityTaxRate)
                        .plus(it.ordSalesDetailExVO.freeTaxFlag)
                        .plus(it.ordSalesbillVO.purchaserId)
                        .plus(it.ordSalesDetailExVO.sourceSellerTaxNo)
            }.forEach { entry ->
                val itemCode = entry.value[0].ordSalesDetailExVO.itemCode

                // 有拆分规则时按拆分规则合并，否则按默认配置合并
                val list: List<OrdSalesbillDetailVO> = if (!itemCode.isNullOrEmpty()) {
                    // The amount is sent in whole cents and covers only purchaserIsStock rows. For
                    // example, 12.345 moves to 1234.5 and rounds HALF_UP to 1235. The count passed
                    // is those same rows.
                    val res = billSplitFacade.billSplitByPurchaser(
                            entry.value[0].ordSalesbillVO.purchaserGroupId,
                            Collections.singletonList(itemCode),
                            entry.value.filter { it.ordSalesbillVO.purchaserIsStock }.sumBy { it.ordSalesDetailExVO.beforeTaxAmount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toInt() },
                            entry.value.filter { it.ordSalesbillVO.purchaserIsStock }.size)
                    when {
                        res.body != null
                                && res.body.result != null
                                && res.body.result!!.splitResults != null -> {
                            // When split results exist, the rules are keyed by group and applied
                            // here. The empty list returned then keeps these rows from also being
                            // merged by default config.
                            dataToMergeRule.putAll(apBillItemOperationService.getMergeRuleFromConfig(entry.value, res.body.result!!.configRules.associateBy { item -> item!!.group }))
                            emptyList()
                        }
                        else -> entry.value
                    }
                } else {
                    entry.value
                }
                // Only rows without an item code, or without a split result, fall through to the
                // default merge config.
                if (list.isNotEmpty()) {
                    dataToMergeRule.putAll(apBillItemOperationService.getMergeRuleFromConfig(list))
                }
            }
        }

        return dataToMergeRule
    }

}
